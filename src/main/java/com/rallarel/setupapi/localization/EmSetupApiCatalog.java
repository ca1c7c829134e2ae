/*
 * Holds the setup API's message ids as string constants and owns one shared catalog instance that
 * turns them into localized text. Loading the class runs the static block, which builds the
 * catalog from the config.messagecatalog.EmSetupApiCatalog bundle for the JVM default locale. The
 * same block registers that catalog with DsmLocalizationService under the name EmSetupApiCatalog.
 * Callers pass one of the constants, with an optional locale and arguments, to a static getMessage
 * overload, which forwards to the inherited getMessageById on the shared instance. Each constant's
 * value equals its field name, so renaming a value changes the id that getMessageById looks up.
 */
package com.rallarel.setupapi.localization;

import com.rallarel.common.messagecatalog.CompMessageCatalog;
import com.dell.dsm.services.localization.DsmLocalizationCompCatalogProvider;
import com.dell.dsm.services.localization.DsmLocalizationService;

import java.util.Locale;

/**
 * Final with a private constructor, so the only instances are the ones created inside
 * initializeMessageCatalog.
 */
public final class EmSetupApiCatalog extends CompMessageCatalog {	
	// Core array discovery strings
	public final static String DiscoveredScNotFound = "DiscoveredScNotFound"; 
	/**
	 * These ids, like the validation and StepEnum_ ids below, are not mapped by ResultCodeHash;
	 * they are resolved by passing the constant itself to getMessage.
	 */
	public final static String NoControllers = "NoControllers"; 
	public final static String NoArrayForMac = "NoArrayForMac";
	public final static String MacAddressIncorrectFormat = "MacAddressIncorrectFormat";
	public final static String UnableToDiscoverByMac = "UnableToDiscoverByMac";
	public final static String UnableToDiscoverByMacNoId = "UnableToDiscoverByMacNoId";
	public final static String UnableToDiscoverByMacNoControllers = "UnableToDiscoverByMacNoControllers";
	
	// Validation Controller discover messages
	public final static String InvalidIPv4Address = "InvalidIPv4Address";
	public final static String InvalidIPv4Subnet = "InvalidIPv4Subnet";		
	public final static String NotInSameSubnet = "NotInSameSubnet";
	public final static String MgmtAndControllerIpCannotBeTheSame = "MgmtAndControllerIpCannotBeTheSame";
	public final static String ControllerIpsCannotBeTheSame = "ControllerIpsCannotBeTheSame";
	public final static String TargetPortNotInSameSubnet = "TargetPortNotInSameSubnet";
	public final static String MustIncludeFaultDomains = "MustIncludeFaultDomains";
	public final static String SetTargetIpAddress = "SetTargetIpAddress";
	public final static String SetSubnet = "SetSubnet";
	public final static String SetGateway = "SetGateway";
	public final static String SetPortIpAddress = "SetPortIpAddress";
	public final static String CannotUseIpMultTimesFd = "CannotUseIpMultTimesFd";
	public final static String CannotUseIpMultTimesPort = "CannotUseIpMultTimesPort";
	public final static String CannotUseIpMultTimesFcPort = "CannotUseIpMultTimesFcPort";
	public final static String IpCannotBeGateway = "IpCannotBeGateway";
	public final static String EmailBadFormat = "EmailBadFormat";
	public final static String ArrayNotFound = "ArrayNotFound";
	public final static String ScNotFound = "ScNotFound";
	public final static String StorageCenterInitialized = "StorageCenterInitialized";
	public final static String ControllerCan2Message = "ControllerCan2Message";				
	public final static String FrontEndMismatchMessage = "FrontEndMismatchMessage";	
	public final static String NotEnoughDiskMessage = "NotEnoughDiskMessage";
	public final static String VersionTooHighMessage = "VersionTooHighMessage";
	public final static String SetDns = "SetDns";
	public final static String DnsAndSecDnsCannotBeTheSame = "DnsAndSecDnsCannotBeTheSame";
	public final static String MustRun64Bit = "MustRun64Bit";
	
	// Second controller IP
	public final static String MustEnterIpAddressFor2ndController = "MustEnterIpAddressFor2ndController";	
					
	// Step Enum Messages
	public final static String StepEnum_SubmitLicense = "StepEnum_SubmitLicense";
	public final static String StepEnum_Eula_Accept = "StepEnum_Eula_Accept";
	public final static String StepEnum_Create_Disk_Folder = "StepEnum_Create_Disk_Folder";
	public final static String StepEnum_Add_Controller = "StepEnum_Add_Controller";
	public final static String StepEnum_Set_Cache = "StepEnum_Set_Cache";
	public final static String StepEnum_Generate_SSL = "StepEnum_Generate_SSL";
	public final static String StepEnum_Configure_FE_Ports = "StepEnum_Configure_FE_Ports";
	public final static String StepEnum_Configure_BE_Ports = "StepEnum_Configure_BE_Ports";
	public final static String StepEnum_Set_User_Password = "StepEnum_Set_User_Password";
	public final static String StepEnum_Set_Update_Option = "StepEnum_Set_Update_Option";
	public final static String StepEnum_Controller_IP = "StepEnum_Controller_IP";
	public final static String StepEnum_Mgmt_IP = "StepEnum_Mgmt_IP";
	public final static String StepEnum_FinalizeSettings = "StepEnum_FinalizeSettings";	
	
	// Configuration Result Enum Messages
	public final static String ResultCode_HelloErrorScCommunicationFailed = "ResultCode_HelloErrorScCommunicationFailed";
	/**
	 * The ResultCode_ ids are reached through ResultCodeHash, which maps numeric result codes onto
	 * them; the order of declaration here carries no number.
	 */
	public final static String ResultCode_HelloErrorControllerCommunicationFailed = "ResultCode_HelloErrorControllerCommunicationFailed";
	public final static String ResultCode_HelloErrorLicenseCommunicationFailed = "ResultCode_HelloErrorLicenseCommunicationFailed";
	public final static String ResultCode_HelloErrorPortCommunicationFailed = "ResultCode_HelloErrorPortCommunicationFailed";
	public final static String ResultCode_HelloErrorNotEnoughHealthyDisks = "ResultCode_HelloErrorNotEnoughHealthyDisks";
	public final static String ResultCode_SetupErrorAlreadyConfigured = "ResultCode_SetupErrorAlreadyConfigured";
	public final static String ResultCode_SetupErrorOutOfMemory = "ResultCode_SetupErrorOutOfMemory";
	public final static String ResultCode_SetupErrorNotPrimaryCanister = "ResultCode_SetupErrorNotPrimaryCanister";
	public final static String ResultCode_InitializationError = "ResultCode_InitializationError";
	public final static String ResultCode_InternalError = "ResultCode_InternalError";
	/**
	 * ResultCodeHash maps three result codes, 1002, 1003 and 1004, onto this one id.
	 */
	public final static String ResultCode_NetworkCommunicationError = "ResultCode_NetworkCommunicationError";
	/**
	 * Shared by result codes 1005 and 1006 in ResultCodeHash.
	 */
	public final static String ResultCode_UnintializedNetworkInterface = "ResultCode_UnintializedNetworkInterface";
	public final static String ResultCode_ExceptionWhileDiscoveringScs = "ResultCode_ExceptionWhileDiscoveringScs";
	public final static String ResultCode_ExceptionWhileDiscovering = "ResultCode_ExceptionWhileDiscovering";
	public final static String ResultCode_UnknownExcepction = "ResultCode_UnknownExcepction";
	public final static String ResultCode_ControllerNotFound = "ResultCode_ControllerNotFound";
	public final static String ResultCode_ArrayNotFound = "ResultCode_ArrayNotFound";
	public final static String ResultCode_ArrayInitialized = "ResultCode_ArrayInitialized";
	public final static String ResultCode_InvalidState = "ResultCode_InvalidState";
	public final static String ResultCode_ControllerValidationFailed = "ResultCode_ControllerValidationFailed";
	/**
	 * Declared before ResultCode_ArrayValidationFailed, yet ResultCodeHash maps it from 1017 while
	 * that one maps from 1015.
	 */
	public final static String ResultCode_InvalidBlinkCode = "ResultCode_InvalidBlinkCode";
	public final static String ResultCode_ArrayValidationFailed = "ResultCode_ArrayValidationFailed";
	public final static String ResultCode_ControllerPollFailed = "ResultCode_ControllerPollFailed";
	public final static String ResultCode_ControllerSerialNumberNotSet = "ResultCode_ControllerSerialNumberNotSet";
	public final static String ResultCode_ServiceTagNotSet = "ResultCode_ServiceTagNotSet";
	public final static String ResultCode_InvalidManagmentIpFormat = "ResultCode_InvalidManagmentIpFormat";
	public final static String ResultCode_InvalidManagmentIp = "ResultCode_InvalidManagmentIp";
	public final static String ResultCode_InvalidControllerIpFormat = "ResultCode_InvalidControllerIpFormat";
	public final static String ResultCode_InvalidControllerIp = "ResultCode_InvalidControllerIp";
	public final static String ResultCode_InvalidSubnetFormat = "ResultCode_InvalidSubnetFormat";
	public final static String ResultCode_InvalidSubnet = "ResultCode_InvalidSubnet";
	public final static String ResultCode_InvalidGatwayFormat = "ResultCode_InvalidGatwayFormat";
	public final static String ResultCode_InvalidGatway = "ResultCode_InvalidGatway";
	public final static String ResultCode_InvalidNetworkConfig = "ResultCode_InvalidNetworkConfig";
	public final static String ResultCode_DnsAndSecDnsCannotBeTheSame = "ResultCode_DnsAndSecDnsCannotBeTheSame";
	public final static String ResultCode_MgmtAddressesDontMatch = "ResultCode_MgmtAddressesDontMatch";
	public final static String ResultCode_ControllerIpsSame = "ResultCode_ControllerIpsSame";
	public final static String ResultCode_MismatchedSubnet = "ResultCode_MismatchedSubnet";
	public final static String ResultCode_MismatchedGateways = "ResultCode_MismatchedGateways";
	
	
	// Configuration Setup Result Enum Messages
	public final static String ConfigurationCode_SetupErrorInterfaceFailure = "ConfigurationCode_SetupErrorInterfaceFailure";
	/**
	 * ResultCodeHash maps none of the ConfigurationCode_ ids, so they are looked up by passing the
	 * constant to getMessage directly.
	 */
	public final static String ConfigurationCode_SetupErrorInvalidIpParameters = "ConfigurationCode_SetupErrorInvalidIpParameters";
	public final static String ConfigurationCode_SetupErrorDnsServerFailed = "ConfigurationCode_SetupErrorDnsServerFailed";
	public final static String ConfigurationCode_SetupErrorRsaEncryptionFailed = "ConfigurationCode_SetupErrorRsaEncryptionFailed";
	public final static String ConfigurationCode_SetupErrorScNameFailed = "ConfigurationCode_SetupErrorScNameFailed";
	public final static String ConfigurationCode_SetupErrorScCommunicationFailed = "ConfigurationCode_SetupErrorScCommunicationFailed";
	public final static String ConfigurationCode_SetupErrorNoPasswordProvided = "ConfigurationCode_SetupErrorNoPasswordProvided";
	public final static String ConfigurationCode_SetupErrorNoManagementIpProvided = "ConfigurationCode_SetupErrorNoManagementIpProvided";
	public final static String ConfigurationCode_SetupErrorNoScNameProvided = "ConfigurationCode_SetupErrorNoScNameProvided";
	public final static String ConfigurationCode_SetupErrorAutoConfigPorts = "ConfigurationCode_SetupErrorAutoConfigPorts";
	public final static String ConfigurationCode_SetupErrorAutoConfigDiskFolder = "ConfigurationCode_SetupErrorAutoConfigDiskFolder";
	public final static String ConfigurationCode_SetupErrorInternalFailure = "ConfigurationCode_SetupErrorInternalFailure";
	public final static String ConfigurationCode_SetupErrorNotExecuted = "ConfigurationCode_SetupErrorNotExecuted";	
	public final static String ConfigurationCode_SetupErrorSecondControllerNotFound = "ConfigurationCode_SetupErrorSecondControllerNotFound";
	public final static String ConfigurationCode_SetupErrorSecondControllerIpNeeded = "ConfigurationCode_SetupErrorSecondControllerIpNeeded";	
	
	
	/**
	 * Shared instance read by every getMessage overload; the static block sets it when the class
	 * loads, and Java finishes that block before any static method here runs from outside, so the
	 * overloads can use it without a null check.
	 */
	private static EmSetupApiCatalog catalog = null;

	//Allows the Catalog to instantiate and the initializeMessageCatalog method to register the catalog
	static {
		// Runs once per class load; the getMessage overloads depend on it, because only getCatalog
		// re-checks for a null catalog.
		initializeMessageCatalog();
	}

	/**
	 * Private and empty; the instance gets its messages from initCatalog, which
	 * initializeMessageCatalog calls right after construction.
	 */
	private EmSetupApiCatalog() {

	}

	/**
	 * Builds a fresh catalog and registers a provider for it under the fixed name
	 * EmSetupApiCatalog. Each call replaces the shared instance and registers again under that
	 * same name. Synchronized on the class, so two calls never run construction and registration
	 * at the same time.
	 */
	public static synchronized void initializeMessageCatalog () {
		catalog = new EmSetupApiCatalog();	
		// Loads the named bundle using the JVM default locale as read at the moment of this call;
		// it runs before registration so the provider wraps a catalog that has already been
		// initialized.
		catalog.initCatalog ("config.messagecatalog.EmSetupApiCatalog", Locale.getDefault());
		
		// Wraps the same instance in a DsmLocalizationCompCatalogProvider, so lookups made through
		// DsmLocalizationService under this name reach the catalog that getMessage uses.
		DsmLocalizationService.get().registerProvider("EmSetupApiCatalog", new DsmLocalizationCompCatalogProvider("EmSetupApiCatalog",catalog));
	}

	/**
	 * Returns the shared instance, building it first only if it is still null; because the static
	 * block normally sets it, this branch is a fallback.
	 */
	public static EmSetupApiCatalog getCatalog() {
		if (catalog == null) {
			initializeMessageCatalog();
		}

		return catalog;
	}
	
	/**
	 * The four overloads differ only in whether a caller locale and format arguments are passed. A
	 * call with a locale and a bare id binds here rather than to the varargs form, because Java
	 * tries fixed-arity methods first.
	 */
	public static String getMessage (final Locale locale, final String messageId) {
		return catalog.getMessageById(locale, messageId);		
	}

	/**
	 * Extra arguments arrive as the attrList array and are handed on as is; a call such as
	 * getMessage(locale, id, a, b) packs a and b into it.
	 */
	public static String getMessage (final Locale locale, final String messageId, final Object... attrList) {
		return catalog.getMessageById(locale, messageId, attrList);		
	}

	/**
	 * Passes CompMessageCatalog.nullLocale in place of a caller locale; a call like getMessage(id)
	 * binds here, not to the varargs overload below.
	 */
	public static String getMessage (final String messageId) {
		return catalog.getMessageById(CompMessageCatalog.nullLocale, messageId);		
	}

	/**
	 * Same as the overload above but with format arguments; because the first parameter is a
	 * String, a call with a Locale first can never bind here.
	 */
	public static String getMessage (final String messageId, final Object... attrList) {
		return catalog.getMessageById(CompMessageCatalog.nullLocale, messageId, attrList);		
	}
}
