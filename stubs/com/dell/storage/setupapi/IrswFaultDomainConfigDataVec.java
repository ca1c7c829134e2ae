/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

import java.util.ArrayList;

/**
 * A list of IrswFaultDomainConfigData objects.
 */
public class IrswFaultDomainConfigDataVec extends ArrayList<IrswFaultDomainConfigData> {
}
