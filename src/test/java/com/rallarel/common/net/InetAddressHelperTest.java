/*
 * Checks InetAddressHelper against dotted-decimal inputs: which strings count as IPv4 addresses,
 * which addresses count as subnet masks, and how two addresses compare when each is ANDed with its
 * own mask, including the CmlException that names a non-address argument.
 */
package com.rallarel.common.net;

import com.rallarel.common.util.CmlException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InetAddressHelperTest {
    @Test
    void addressesAreFourDecimalsUpTo255() {
        assertTrue(InetAddressHelper.isValidIpv4Address("0.0.0.0"));
        assertTrue(InetAddressHelper.isValidIpv4Address("255.255.255.255"));
        // Each octet is parsed and compared with 255, so 256 fails even though the pattern accepts
        // any three digits.
        assertFalse(InetAddressHelper.isValidIpv4Address("255.255.255.256"));
        assertFalse(InetAddressHelper.isValidIpv4Address("192.0.2"));
        assertFalse(InetAddressHelper.isValidIpv4Address("192.0.2.1.5"));
        assertFalse(InetAddressHelper.isValidIpv4Address("192.0.2.x"));
        assertFalse(InetAddressHelper.isValidIpv4Address(""));
        assertFalse(InetAddressHelper.isValidIpv4Address(null));
    }

    @Test
    void masksAreOnesThenZeros() {
        assertTrue(InetAddressHelper.isValidIpv4SubnetMask("255.255.255.0"));
        assertTrue(InetAddressHelper.isValidIpv4SubnetMask("255.255.240.0"));
        assertTrue(InetAddressHelper.isValidIpv4SubnetMask("128.0.0.0"));
        assertTrue(InetAddressHelper.isValidIpv4SubnetMask("255.255.255.255"));
        assertFalse(InetAddressHelper.isValidIpv4SubnetMask("0.0.0.0"));
        // Here the zero bits are 0x00FF00FF; ANDed with 0x00FF0100 they leave 0x00FF0000, so the
        // ones are not contiguous.
        assertFalse(InetAddressHelper.isValidIpv4SubnetMask("255.0.255.0"));
        assertFalse(InetAddressHelper.isValidIpv4SubnetMask("0.255.255.255"));
        assertFalse(InetAddressHelper.isValidIpv4SubnetMask("255.255.255"));
    }

    @Test
    void sameSubnetComparesEachAddressUnderItsMask() throws CmlException {
        assertTrue(InetAddressHelper.isSameSubnetForIpv4Address("192.0.2.11", "255.255.255.0", "192.0.2.200", "255.255.255.0"));
        assertFalse(InetAddressHelper.isSameSubnetForIpv4Address("192.0.2.11", "255.255.255.0", "192.0.3.11", "255.255.255.0"));
        assertTrue(InetAddressHelper.isSameSubnetForIpv4Address("192.0.2.11", "255.255.0.0", "192.0.3.11", "255.255.0.0"));
        assertFalse(InetAddressHelper.isSameSubnetForIpv4Address("192.0.2.11", "255.255.255.0", "192.0.2.11", "255.255.0.0"));
        CmlException e = assertThrows(CmlException.class,
                () -> InetAddressHelper.isSameSubnetForIpv4Address("192.0.2.11", "255.255.255.0", "gateway", "255.255.255.0"));
        assertTrue(e.getMessage().contains("gateway"));
    }
}
