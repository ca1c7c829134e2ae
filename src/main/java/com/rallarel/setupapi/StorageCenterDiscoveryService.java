/*
 * Finds uninitialized storage arrays on the local network through the setup library behind
 * RSWLibInterface, turns each into an EmDiscoveredStorageCenter, and drives their first-time
 * setup. Discovery, of every array or of one array by MAC address, fills two process-wide caches:
 * DiscoveredIrswArrayObjects holds the raw IrswArray objects and DiscoveredStorageCenterList holds
 * the built API objects. Blink, disk listing, configuration status, test and real initialization
 * all fetch the raw array again by the SC's instance id, so a discovery call has to come first.
 * Any nonzero library result code becomes a RallarelApiMethodException whose text comes from
 * ResultCodeHash and the message catalog. Initialization runs the same validation chain as
 * testInitialize, then writes the user's settings onto the cached controller and fault-domain
 * objects before passing the array back to the library.
 */
package com.rallarel.setupapi;

import com.rallarel.api.communication.RallarelApiException;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.ControllerPortCardModelEnum;
import com.rallarel.api.enums.ControllerPortNetworkEnum;
import com.rallarel.api.enums.EmDiscoveredScInitialConfigStatusEnum;
import com.rallarel.api.enums.EmDiscoveredScInitialConfigStepStatusEnum;
import com.rallarel.api.enums.EmDiscoveredStorageCenterStatusEnum;
import com.rallarel.api.enums.ErrorStateEnum;
import com.rallarel.api.enums.FrontEndTransportTypeEnum;
import com.rallarel.api.enums.StatusEnum;
import com.rallarel.api.enums.StorageCenterControllerModelEnum;
import com.rallarel.api.enums.TransportTypeEnum;
import com.rallarel.api.methodobjects.DiscoveredScControllerPort;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;
import com.rallarel.api.methodobjects.EmDiscoveredScDisk;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStatus;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStep;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.api.types.RallarelVersion;
import com.rallarel.common.logger.LoggerInterface;
import com.rallarel.common.net.InetAddressHelper;
import com.rallarel.common.util.CmlException;
import com.rallarel.common.util.Util;
import com.rallarel.setupapi.enums.StepEnum;
import com.rallarel.setupapi.enums.StepStatusEnum;
import com.rallarel.setupapi.localization.ConfigurationStatusResponseCodeHash;
import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import com.rallarel.setupapi.localization.ResultCodeHash;
import com.dell.dsm.services.localization.DsmLocalizationCompCatalogProvider;
import com.dell.dsm.services.localization.DsmLocalizationProviderInterface;
import com.dell.dsm.services.localization.MessageDescriptor;
import com.dell.storage.setupapi.ApiResult;
import com.dell.storage.setupapi.CrswConfigFactory;
import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswArrayVec;
import com.dell.storage.setupapi.IrswBlinkResponse;
import com.dell.storage.setupapi.IrswConfigurationStatusResponse;
import com.dell.storage.setupapi.IrswConfigurationStepList;
import com.dell.storage.setupapi.IrswConfigurationStepListVec;
import com.dell.storage.setupapi.IrswDiskInfo;
import com.dell.storage.setupapi.IrswDiskInfoVec;
import com.dell.storage.setupapi.IrswFaultDomainConfigData;
import com.dell.storage.setupapi.IrswFaultDomainConfigDataVec;
import com.dell.storage.setupapi.IrswMirageController;
import com.dell.storage.setupapi.IrswMirageControllerVec;
import com.dell.storage.setupapi.IrswPortConfigData;
import com.dell.storage.setupapi.IrswPortConfigDataVec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless apart from the locale and the shared caches, so one instance can serve several calls;
 * each public method checks its own preconditions and raises RallarelApiMethodException with
 * ErrorStateEnum.StorageCenterError for library or validation failures.
 */
public class StorageCenterDiscoveryService
{

    // We will support any version up to and including this value.
    private static final RallarelVersion MAX_SC_VERSION = new RallarelVersion(6, 6);

    /**
     * Sentinel text for an address that is unset; the fault-domain validation treats it like null,
     * and a blank gateway is replaced by it before the gateway checks run.
     */
    private static final String IP_NOT_SET = "0.0.0.0";

    /**
     * Every call into the setup library (OS check, discovery, blink, disk listing, status,
     * initialize) goes through this interface, so a test double passed to the constructor replaces
     * all native access.
     */
    private final RSWLibInterface rswLib;

    private final LoggerInterface logger;

    /**
     * Built once from the catalog so every error raised here shares one provider id and can be
     * localized with the current locale.
     */
    private final DsmLocalizationProviderInterface localizationInf;
    /**
     * Maps numeric library result codes to catalog keys; each failure path casts the long result
     * code to int before the lookup.
     */
    private final ResultCodeHash resultCodeHash;
    /**
     * Not final because setLocale can change it; every later message lookup and library call reads
     * the current value, so a change affects calls that start afterwards.
     */
    private Locale locale;

    /**
     * Only stores collaborators and builds the localization objects; no library call happens until
     * a public method runs.
     */
    public StorageCenterDiscoveryService(RSWLibInterface libImpl, LoggerInterface logger, Locale locale)
    {
        this.rswLib = libImpl;
        this.logger = logger;
        this.localizationInf = new DsmLocalizationCompCatalogProvider(
                "EmSetupApiCatalog", EmSetupApiCatalog.getCatalog());
        this.locale = locale;
        this.resultCodeHash = new ResultCodeHash();
    }

    /**
     * Writes the localized text first, then the raw code and raw library message, so a log reader
     * can match the translated message back to the library's own result.
     */
    private void logError(ApiResult arrayResult, MessageDescriptor msg)
    {
        this.logger.log("Error Found: " + this.localizationInf.getLocalizedString(msg, locale));
        this.logger.log("Raw result code: " + arrayResult.getResultCode());
        this.logger.log("Raw SetupApi message: " + arrayResult.getResultMsg());
    }

    /** Issues a discover command and returns a list of discovered Storage Centers on the same network. */
    public List<EmDiscoveredStorageCenter> discoverStorageCenters() throws RallarelApiMethodException
    {
        // The two lists grow together inside the loop, so index i of one always belongs with index
        // i of the other when both are stored in the caches.
        final List<EmDiscoveredStorageCenter> scList = new ArrayList<>();
        final List<IrswArray> arrayList = new ArrayList<>();

        if (logger.doLog())
            logger.log("Discovering Storage Centers");

        // Check to see what OS we are running on (discovery doesn't work on x86)
        final ApiResult os32Bits = this.rswLib.checkFor32BitOs();
        // A result code of 1 means the library reported a 32-bit OS; the check runs before any
        // discovery so the caller gets a clear MustRun64Bit message instead of a library failure.
        if (os32Bits.getResultCode() == 1)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MustRun64Bit",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MustRun64Bit"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        final IrswArrayVec arrayVec = new IrswArrayVec();
        // The empty string in the MAC position asks for every array rather than one;
        // discoverStorageCenterByMac passes the MAC there instead.
        final ApiResult arrayResult = this.rswLib.getArrays(arrayVec, 11, "", true, locale);
        // A failed discovery throws before either cache is touched, so the caches keep whatever an
        // earlier successful discovery stored.
        if (arrayResult.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) arrayResult.getResultCode()),
                                                                arrayResult.getResultMsg(),
                                                                (Object) null);
            if (logger.doLog())
            {
                // The count is logged on the failure path too, since the library may have filled
                // part of the vector before it reported the error.
                logger.log("Number of Storage Centers found: " + arrayVec.size());
                logError(arrayResult, msg);
            }
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
        else
        {
            if (logger.doLog())
                logger.log("Number of Storage Centers found: " + arrayVec.size());

            // Arrays are handled one by one so a single bad array cannot stop the others from
            // being listed.
            for (int i = 0; i < arrayVec.size(); i++)
            {
                IrswArray array = arrayVec.get(i);

                // Any exception from building one array, including number parsing of its serial
                // number, is only logged; that array is then missing from both the result and the
                // caches.
                try
                {
                    // A null result means confirmDataPresent rejected the array; it is left out of
                    // both lists so they stay aligned.
                    final EmDiscoveredStorageCenter sc = buildDiscoveredSc(array);
                    if (sc != null)
                    {
                        arrayList.add(array);
                        scList.add(sc);
                    }
                }
                catch (Exception ex)
                {
                    if (logger.doLog())
                        logger.log("Exception building the discovered SC from Setup API [EX: " + ex.toString() +
                                           "]\r\n" + Util.createExceptionStackStringShort(ex));
                }
            }


            // Both caches are replaced wholesale by the lists from this pass, so arrays seen in an
            // earlier discovery but not now drop out of them.
            if (logger.doLog())
                logger.log("Updating discovered objects caches");

            // Update the discovered SA objects cache
            DiscoveredIrswArrayObjects.get().setIrswArrayObjects(arrayList);
            DiscoveredStorageCenterList.get().setDiscoveredStorageCenters(scList);
        }

        // Can be empty when no array answered or every array was rejected; that is not treated as
        // an error here, unlike the by-MAC path.
        return scList;
    }

    /**
     * Picks out the canister 1 and canister 2 controllers, collects their MAC addresses, then
     * delegates the field mapping and status rules to buildStorageCenterApiObject; returns null
     * only when confirmDataPresent fails.
     */
    private EmDiscoveredStorageCenter buildDiscoveredSc(final IrswArray array) throws RallarelApiMethodException
    {
        IrswMirageController controller1 = null;
        IrswMirageController controller2 = null;

        // Rejecting early keeps arrays with no id or an empty controller list out of the object
        // builder, which reads controller fields without further checks.
        if (!confirmDataPresent(array))
        {
            if (logger.doLog())
                logger.log("Unable to show Storage Center because required data is missing.");
            return null;
        }

        final IrswMirageControllerVec controllers = array.getControllers();
        final int controllerCount = (int) controllers.size();
        // Sized to the controller count; for a dual array slot 0 receives the canister 1 MAC and
        // slot 1 the canister 2 MAC, whatever order the library listed them in.
        final String[] macAddresses = new String[controllerCount];

        // With one controller its canister id is not checked, so a lone controller reporting
        // canister 2 still becomes controller1; the status rules later flag that case as
        // UnableToInitialize.
        if (controllerCount == 1)
        {
            // Standalone
            controller1 = controllers.get(0);
            macAddresses[0] = controller1.getMacAddress();
        }
        else
        {
            // Dual
            for (int j = 0; j < controllers.size(); j++)
            {
                final IrswMirageController c = controllers.get(j);

                // Controllers are placed by canister id rather than position; a controller with
                // any other canister id is ignored and leaves its MAC slot unset.
                if (c.getCanisterId() == 1)
                {
                    controller1 = c;
                    macAddresses[0] = controller1.getMacAddress();
                }
                else if (c.getCanisterId() == 2)
                {
                    controller2 = c;
                    macAddresses[1] = controller2.getMacAddress();
                }
            }
        }

        if (logger.doLog())
            logger.log("Building EmDiscoveredStorageCenter object for " + array.getArrayId());

        // Build the EM Discovered SC
        EmDiscoveredStorageCenter sc = buildStorageCenterApiObject(array,
                                                                   controller1,
                                                                   controller2,
                                                                   macAddresses);

        // controller1 supplies the service tag, serial number, initialized flag, IP flag and
        // version for the whole array, matching how the builder treats it as the primary
        // controller.
        if (logger.doLog())
        {
            logger.log("Built EmDiscoveredStorageCenter object [Array ID: " + array.getArrayId() + "] " +
                               "[Service Tag: " + controller1.getServiceTag() + "] " +
                               "[Serial Number: " + controller1.getSerialNumber() + "] " +
                               "[Number of Controllers Detected: " + sc.getNumberOfControllersDetected() + "] " +
                               "[Transport Type: " + sc.getTransportType() + "] " +
                               "[Initialized: " + controller1.isInitialized() + "] " +
                               "[IP Set: " + controller1.isIpConfigured() + "] " +
                               "[Status: " + sc.getStatus() + "] " +
                               "[Unable to initialize details: " + sc.getUnableToInitializeDetails() + "] " +
                               "[Version: " + controller1.getVersion() + "]");
        }

        return sc;
    }

    /**
     * Copies identity and network fields from controller1, decides the discovery status with
     * ordered rules, maps the front-end transport and, for iSCSI only, builds fault domains; may
     * throw when the status query to the library fails.
     */
    private EmDiscoveredStorageCenter buildStorageCenterApiObject(IrswArray array,
                                                                  IrswMirageController controller1,
                                                                  IrswMirageController controller2,
                                                                  String[] macAddresses)
            throws RallarelApiMethodException
    {
        // Build a EM SC from the available data
        final EmDiscoveredStorageCenter sc = new EmDiscoveredStorageCenter();
        // Parsed before the status rules because the version ceiling check needs its major and
        // minor parts.
        final RallarelVersion version = new RallarelVersion(controller1.getVersion());

        String id = array.getArrayId();
        // All whitespace is removed, so an array id "SC 12 34" becomes instance id "SC1234"; later
        // cache lookups use this stripped form.
        id = id.replaceAll("\\s+", "");

        sc.setInstanceId(id);
        sc.setInstanceName(id);
        sc.setServiceTag(controller1.getServiceTag());
        // The serial number text must parse as an int; "12345" becomes 12345L, while non-numeric
        // text throws NumberFormatException, which the callers catch and log.
        sc.setScSerialNumber(Integer.valueOf(controller1.getSerialNumber()).longValue());
        sc.setMacAddresses(macAddresses);
        sc.setModel(StorageCenterControllerModelEnum.getEnum((int) controller1.getControllerModelNum()));
        sc.setManagementIpv4Address(controller1.getMgmtIp4Address());
        // Counts controllers by whether a canister 2 controller was found, not by the vector size,
        // so a dual array whose second controller had another canister id reports 1.
        sc.setNumberOfControllersDetected((controller2 == null ? 1L : 2L));
        sc.setNumberOfControllersLicensed(controller1.getLicensedControllers());
        // The indicator is reported on only when controller1's blink value is exactly 1.
        sc.setIndicatorOn((controller1.getBlinkValue() == 1));

        // Status (and any other important facts)
        // The order of these checks matters!

        if (controller1.isInitialized())
        {
            // An initialized controller wins over every other rule, so none of the
            // unable-to-initialize checks below run for it.
            sc.setStatus(EmDiscoveredStorageCenterStatusEnum.Initialized);
        }
        else if (controller1.isIpConfigured())
        {
            // Reached only when not initialized; a configured management IP is reported without
            // asking the library for orchestration state.
            sc.setStatus(EmDiscoveredStorageCenterStatusEnum.ManagementIpv4AddressConfigured);
        }
        else
        {
            // Use the Setup API status information to determine what status we need to set here.
            final IrswConfigurationStatusResponse statusRes = CrswConfigFactory.getConfigurationStatusResponseObj();
            // Only uninitialized arrays without an IP cost this extra library call, which reads
            // the orchestrator state used below.
            final ApiResult result = rswLib.getInitialConfigStatusInfo(array, statusRes, locale);

            // A failed status query aborts building this array; in the full discovery loop that
            // exception is caught and the array is skipped.
            if (result.getResultCode() != 0)
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    this.resultCodeHash
                                                                            .getStringFromHash((int) result
                                                                                                       .getResultCode()),
                                                                    result.getResultMsg(),
                                                                    (Object) null);
                logError(result, msg);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }
            else if (statusRes.getOrchestratorState() == 1)
            {
                // Initialization is in progress
                sc.setStatus(EmDiscoveredStorageCenterStatusEnum.InitializationInProgress);
            }
            else
            {
                // Not initialized
                sc.setStatus(EmDiscoveredStorageCenterStatusEnum.ReadyToInitialize);

                // NOT READY TO INITIALIZE (CHECK BELOW)

                // Check if the discovered SC has a controller starting at 2 (invalid state) or the SC is terminally
                // different than other controllers discovered
                if (controller1.getCanisterId() == 2)
                {
                    // Ready is set first and then overwritten by the first matching reason in this
                    // chain, so only one reason is ever reported; canister 2 is checked before
                    // transport, disk and version.
                    sc.setStatus(EmDiscoveredStorageCenterStatusEnum.UnableToInitialize);
                    sc.setUnableToInitializeDetails(EmSetupApiCatalog.getMessage(this.locale,
                                                                                 "ControllerCan2Message"));
                }
                else if ((controller2 != null) &&
                        (controller1.getTransportType() != controller2.getTransportType()))
                {
                    // Both transport codes are mapped to front-end enums so the message can name
                    // the two mismatched types in readable form.
                    final FrontEndTransportTypeEnum c1 =
                            transportTypeToFrontEndType((int) controller1.getTransportType());
                    final FrontEndTransportTypeEnum c2 =
                            transportTypeToFrontEndType((int) controller2.getTransportType());
                    // A mismatch is only possible with two controllers; with controller2 null the
                    // check short-circuits before reading its transport type.
                    sc.setStatus(EmDiscoveredStorageCenterStatusEnum.UnableToInitialize);
                    sc.setUnableToInitializeDetails(EmSetupApiCatalog.getMessage(this.locale,
                                                                                 "FrontEndMismatchMessage",
                                                                                 c1.getUiString(),
                                                                                 c2.getUiString()));
                }
                // Check if SC has a discovery error status of 5 or greater than certain version
                else if (controller1.getDiscoveryErrorStatus() == 5)
                {
                    // A discovery error status of exactly 5 selects the NotEnoughDiskMessage
                    // reason; other values fall through to the version check.
                    sc.setStatus(EmDiscoveredStorageCenterStatusEnum.UnableToInitialize);
                    sc.setUnableToInitializeDetails(EmSetupApiCatalog.getMessage(this.locale,
                                                                                 "NotEnoughDiskMessage"));
                }
                else if ((version.getMajor() > MAX_SC_VERSION.getMajor()) ||
                        ((version.getMajor() == MAX_SC_VERSION.getMajor()) &&
                                (version.getMinor() > MAX_SC_VERSION.getMinor())))
                {
                    // The array is refused when its version is above the ceiling: 6.7 fails on
                    // minor (same major, 7 > 6), 7.0 fails on major, and 6.6 or 5.9 pass; the
                    // message shows the found version and the ceiling as "6.6".
                    sc.setStatus(EmDiscoveredStorageCenterStatusEnum.UnableToInitialize);
                    sc.setUnableToInitializeDetails(EmSetupApiCatalog.getMessage(
                                                                    this.locale,
                                                                    "VersionTooHighMessage",
                                                                    version.toString(),
                                                                    MAX_SC_VERSION.getMajor() +
                                                                            "." +
                                                                            MAX_SC_VERSION.getMinor()));
                }
            }
        }

        // Manually map the transport type value
        final FrontEndTransportTypeEnum transportType =
                transportTypeToFrontEndType((int) controller1.getTransportType());
        // The transport type is set for every status, including initialized arrays, since callers
        // such as initialize branch on it.
        sc.setTransportType(transportType);

        // Fault domains are only built for iSCSI; other transports leave them unset on the SC.
        if (transportType == FrontEndTransportTypeEnum.Iscsi)
        {
            // These hardware serial numbers are the controller index values the library puts on
            // each port, so they let buildFaultDomains tell which canister owns a port; 0 means
            // not known.
            long canister1ControllerIndex = 0;
            long canister2ControllerIndex = 0;
            try
            {
                // A lone controller reporting canister 2 fills the canister 2 index instead,
                // leaving the canister 1 index at 0.
                if (controller1.getCanisterId() == 1)
                    canister1ControllerIndex = Long.valueOf(controller1.getHardwareSn());
                else if (controller1.getCanisterId() == 2)
                    canister2ControllerIndex = Long.valueOf(controller1.getHardwareSn());
            }
            catch (NumberFormatException e)
            {
                if (logger.doLog())
                    logger.log("NumberFormatException for Hardware SN [Controller 1: " + controller1.getHardwareSn() +
                                       "]");
            }

            // The second controller's index is only taken when it really is canister 2; a parse
            // failure leaves the index at 0 and is only logged.
            if ((controller2 != null) && controller2.getCanisterId() == 2)
            {
                try
                {
                    canister2ControllerIndex = Long.valueOf(controller2.getHardwareSn());
                }
                catch (NumberFormatException e)
                {
                    if (logger.doLog())
                        logger.log("NumberFormatException for Hardware SN [Controller 2: " + controller2
                                .getHardwareSn() + "]");
                }
            }

            // The discovered fault-domain data comes from the array itself, while the two indices
            // only decide which canister each port is tagged with.
            sc.setFaultDomains(buildFaultDomains(array.getFaultDomainConfigurationData(),
                                                 canister1ControllerIndex,
                                                 canister2ControllerIndex));
        }

        return sc;
    }

    //Verify that the SC object has enough data to successfully display in the GUI.
    private boolean confirmDataPresent(IrswArray array)
    {
        // An id that is null or empty cannot be shown or used as a cache key, so the array is
        // rejected.
        if ((array.getArrayId() == null) || (array.getArrayId().length() == 0))
        {
            if (logger.doLog())
                logger.log("Array returned without array ID set");
            return false;
        }
        else if ((array.getControllers() != null) && (array.getControllers().size() == 0))
        {
            if (logger.doLog())
                logger.log("Array returned without controllers [Array ID: " + array.getArrayId() + "]");
            return false;
        }

        // A null controller vector passes this check, since only a non-null empty one is rejected.
        return true;
    }

    /**
     * Converts the library's fault-domain and port data into API objects, tags each port with a
     * canister by matching its controller index, and returns the domains in ascending order of
     * their ports' slot port totals; the text in build is logged once at the end.
     */
    private DiscoveredScFaultDomain[] buildFaultDomains(IrswFaultDomainConfigDataVec faultDomainDataVec,
                                                        long canister1ControllerIndex,
                                                        long canister2ControllerIndex)
    {
        // Gathers the show-list text of every domain and port so the whole layout is written in a
        // single log entry.
        final StringBuilder build = new StringBuilder();
        logger.log("Fault domains found");

        // The array is sized from the library vector, so an empty vector yields an empty array and
        // the sort below does nothing.
        final DiscoveredScFaultDomain[] faultDomains = new DiscoveredScFaultDomain[(int) faultDomainDataVec.size()];
        for (int i = 0; i < faultDomainDataVec.size(); i++)
        {
            // The fault domain id from the library becomes the domain index; initialize later
            // matches user domains back to library data by this value.
            final IrswFaultDomainConfigData faultDomainData = faultDomainDataVec.get(i);
            final DiscoveredScFaultDomain faultDomain = new DiscoveredScFaultDomain();
            faultDomain.setTargetIpv4Address(faultDomainData.getIpv4Address());
            faultDomain.setSubnetMask(faultDomainData.getIpv4NetMask());
            faultDomain.setGatewayIpv4Address(faultDomainData.getIpv4Gateway());
            faultDomain.setEmbedded(faultDomainData.getEmbedded());
            faultDomain.setFaultDomainIndex(faultDomainData.getFaultDomainID());
            faultDomain.setTransportType(TransportTypeEnum.getEnum((int) faultDomainData.getTransportType()));
            build.append(faultDomain.toShowList());

            final IrswPortConfigDataVec portDataVec = faultDomainData.getPortConfigurationData();
            // Ports are copied in library order; only the fault domains are sorted afterwards, not
            // the ports inside each one.
            final DiscoveredScControllerPort[] ports = new DiscoveredScControllerPort[(int) portDataVec.size()];
            for (int j = 0; j < portDataVec.size(); j++)
            {
                final IrswPortConfigData portData = portDataVec.get(j);
                final DiscoveredScControllerPort port = new DiscoveredScControllerPort();
                // Each port carries its domain's index so it can be traced back when logged or
                // validated on its own.
                port.setFaultDomainIndex(faultDomain.getFaultDomainIndex());
                port.setIpv4Address(portData.getIpv4Address());
                port.setConfigured(portData.getConfigured());
                port.setControllerIndex(portData.getControllerIndex());

                // Map the port's controller index to its canister
                short canisterId = 0;
                // Example: with canister indices 5001 and 5002, a port with controller index 5002
                // is tagged canister 2, and one with index 7 gets no canister. When an index
                // stayed 0, ports with controller index 0 match canister 1 first, because that
                // test comes first.
                if (portData.getControllerIndex() == canister1ControllerIndex)
                    canisterId = 1;
                else if (portData.getControllerIndex() == canister2ControllerIndex)
                    canisterId = 2;

                // Ports that matched neither canister keep whatever canister id the
                // DiscoveredScControllerPort has by default.
                if (canisterId > 0)
                    port.setCanisterId(canisterId);

                port.setEmbedded(portData.getEmbedded());
                port.setNetwork(ControllerPortNetworkEnum.getEnum((int) portData.getNetwork()));
                port.setSlot(portData.getSlotNumber());
                port.setSlotPort(portData.getSlotPortNumber());
                // An unknown status code makes getEnum return null here, and such a port is
                // reported as Down.
                StatusEnum status = StatusEnum.getEnum((int) portData.getStatus());
                if (status == null)
                    status = StatusEnum.Down;

                port.setStatus(status);
                port.setTransportType(TransportTypeEnum.getEnum((int) portData.getTransportType()));

                // Network, status, transport and card model all go through getEnum with the raw
                // code cast to int.
                port.setCardModel(ControllerPortCardModelEnum.getEnum((int) portData.getCardModel()));

                ports[j] = port;
                build.append(port.toShowList());
            }

            // The ports array is attached after it is filled, so every domain holds a complete
            // port list before the sort reads it.
            faultDomain.setPorts(ports);
            faultDomains[i] = faultDomain;
        }

        // Sort the fault domains by the sum of their ports' slot port numbers for the GUI
        for (int i = 0; i < faultDomains.length - 1; i++)
        {
            // Selection sort by the sum of each domain's slot port numbers, recomputed on every
            // comparison. Example: totals [3, 1, 2] pick 1 then 2, giving [1, 2, 3]. The strict
            // less-than keeps the current pick on a tie.
            int index = i;
            for (int j = i + 1; j < faultDomains.length; j++)
            {
                // Sums are long, so many ports with large slot port numbers cannot overflow an int
                // total.
                long jPortTotal = 0;
                long indexPortTotal = 0;
                for (DiscoveredScControllerPort port : faultDomains[j].getPorts())
                {
                    jPortTotal += port.getSlotPort();
                }

                for (DiscoveredScControllerPort port : faultDomains[index].getPorts())
                {
                    indexPortTotal += port.getSlotPort();
                }

                if (jPortTotal < indexPortTotal)
                {
                    index = j;
                }
            }

            // Swapping the smallest into position i leaves the prefix sorted; the outer loop stops
            // one short of the end because the last domain is already in place.
            DiscoveredScFaultDomain smallest = faultDomains[index];
            faultDomains[index] = faultDomains[i];
            faultDomains[i] = smallest;
        }

        // Logged only when logging is on, though the text was built either way.
        if (logger.doLog())
            logger.log(build.toString());
        return faultDomains;
    }

    /**
     * Maps the library's numeric transport code to the front-end enum: 1 is FibreChannel, 2 is
     * Iscsi, 8 is Sas, and 10 or any other code is Unknown.
     */
    private FrontEndTransportTypeEnum transportTypeToFrontEndType(int transportType)
    {
        FrontEndTransportTypeEnum result;

        switch (transportType)
        {
            case 1:
                result = FrontEndTransportTypeEnum.FibreChannel;
                break;
            case 2:
                result = FrontEndTransportTypeEnum.Iscsi;
                break;
            case 8:
                result = FrontEndTransportTypeEnum.Sas;
                break;
            // Code 10 is listed on its own but gives the same Unknown result as the default
            // branch.
            case 10:
                result = FrontEndTransportTypeEnum.Unknown;
                break;
            default:
                result = FrontEndTransportTypeEnum.Unknown;
                break;
        }

        return result;
    }

    /**
     * Accepts only six two-digit hex groups joined by colons, in any letter case;
     * "00:1A:2B:3C:4D:5E" matches, while a dash-separated form or one missing a group does not.
     */
    private boolean validateMac(String mac)
    {
        // The ^ and $ anchors together with matches() require the whole string to fit, so leading
        // or trailing spaces fail.
        final String MAC_PATTERN = "^([0-9A-Fa-f]{2}[:]){5}([0-9A-Fa-f]{2})$";

        final Pattern pattern = Pattern.compile(MAC_PATTERN);
        final Matcher matcher = pattern.matcher(mac);

        // The pattern is compiled again on every call, which only matters if this runs in a tight
        // loop.
        return matcher.matches();
    }

    /** Issues a discover command for the given MAC address and returns the discovered Storage Center. */
    public EmDiscoveredStorageCenter discoverStorageCenterByMac(final EmDiscoveredStorageCenter.EmDiscoveredStorageCenterGetByMacAddressMethod method)
            throws RallarelApiException, RallarelApiMethodException
    {
	// Input variables
        final String macAddress = method.getMacAddress();

	// Local variables
	EmDiscoveredStorageCenter sc = null;
	
        // Validation of the MAC format and the OS check both happen before the library is asked to
        // discover anything.
        if (logger.doLog())
            logger.log("Attempting to discover Storage Center with MAC Address: " + macAddress);

	// Validate the MAC address format
	if (validateMac(macAddress) == false)
	{
            // The bad MAC is passed as the message argument so the error text can show what the
            // user entered.
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MacAddressIncorrectFormat",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MacAddressIncorrectFormat", macAddress),
                                                                macAddress);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
	}

	// Check if the OS is 32-bit or 64-bit
        final ApiResult os32Bits = this.rswLib.checkFor32BitOs();
        // Same 64-bit requirement as the full discovery path, checked after the MAC format so a
        // bad MAC is reported first.
        if (os32Bits.getResultCode() == 1)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MustRun64Bit",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MustRun64Bit"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

	// Discover Storage Centers on the network
        final IrswArrayVec arrayVec = new IrswArrayVec();
        // The MAC address is passed where full discovery passes an empty string, so the library
        // filters for that one array.
        final ApiResult arrayResult = this.rswLib.getArrays(arrayVec, 11, macAddress, true, locale);
        // A library error is logged unconditionally here and turned into the catalog message for
        // its code.
        if (arrayResult.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) arrayResult.getResultCode()),
                                                                arrayResult.getResultMsg(),
                                                                (Object) null);
            logError(arrayResult, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
        else if (arrayVec.size() == 0)
        {
	    // No Storage Center was discovered for this MAC address
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "NoArrayForMac",
                                                                EmSetupApiCatalog.getMessage(this.locale,
											     "NoArrayForMac", 
											     macAddress),
                                                                macAddress);
            // Unlike full discovery, finding nothing is an error for a targeted MAC lookup.
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
	}
        else
        {
	    // When using a MAC address for discovery, only the first discovered Storage Center is used
            IrswArray array = arrayVec.get(0);

            // Building errors are caught and only logged so the code below can explain the failure
            // with a MAC-specific message.
            try
            {
                // Only the first array in the vector is built; any others the library returned are
                // neither built nor cached.
                sc = buildDiscoveredSc(array);
            }
            catch (Exception ex)
            {
                if (logger.doLog())
                    logger.log("Exception building the discovered SC by MAC from Setup API [EX: " + ex.toString() +
                                           "]\r\n" + Util.createExceptionStackStringShort(ex));
            }

	    // Error encountered building Storage Center
            if (sc == null)
	    {
                // These checks repeat confirmDataPresent so the user learns which required piece
                // was missing; any other build failure, such as an exception, falls to the generic
                // message.
                if ((array.getArrayId() == null) || (array.getArrayId().length() == 0))
		{
		    // Array ID was not set
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "UnableToDiscoverByMacNoId",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
												     "UnableToDiscoverByMacNoId", 
												     macAddress),
													macAddress);
		    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
							   ErrorStateEnum.StorageCenterError);
		}
                else if ((array.getControllers() != null) && (array.getControllers().size() == 0))
                {
		    // No Controllers Detected
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "UnableToDiscoverByMacNoControllers",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
												     "UnableToDiscoverByMacNoControllers", 
												     macAddress),
                                                                        macAddress);
		    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
							   ErrorStateEnum.StorageCenterError);
                }
                else
                {
		    // Unable to Discover Storage Centers By MAC Address
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "UnableToDiscoverByMac",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
												     "UnableToDiscoverByMac", 
												     macAddress),
                                                                        macAddress);
		    // Reached when the id and controllers looked fine but building still failed or
		    // returned null.
		    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
							   ErrorStateEnum.StorageCenterError);
		}
	    }

            // Reaching this point means sc is non-null, so the cache updates below can read its
            // instance id.
            if (logger.doLog())
	    {
                logger.log("Found Storage Center with MAC Address: " + macAddress);
                logger.log("Updating discovered objects caches");
	    }

            // Update the discovered objects caches (overwrite existing instances, if present, otherwise add the items)
	    DiscoveredStorageCenterList.get().removeDiscoveredStorageCenterNoEx(sc.getInstanceId());
            DiscoveredStorageCenterList.get().putDiscoveredStorageCenter(sc);

	    // The raw array is keyed by its unstripped array id here, while the SC list uses the
	    // stripped instance id.
	    DiscoveredIrswArrayObjects.get().removeDiscoveredIrswArrayObjectNoEx(array.getArrayId());
            DiscoveredIrswArrayObjects.get().putDiscoveredIrswArrayObject(array);
        }

        // Returns the same object that was just stored in the SC cache.
        return sc;
    }

    /**
     * Starts the locate indicator through the canister 1 controller of the cached array, then
     * marks the cached SC as blinking; the flag is set only after the library reports success.
     */
    public void startBlink(EmDiscoveredStorageCenter sc) throws RallarelApiException, RallarelApiMethodException
    {
        final long sn = sc.getScSerialNumber();
        if (logger.doLog())
            logger.log("Start Blink for Storage Center " + sn);

        // The caller's SC object is used only for its serial number and instance id; the library
        // needs the raw array stored by discovery.
        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(),
                                              this.localizationInf,
                                              this.locale);
        // Blinking is always sent to the canister 1 controller, even on a dual array.
        final IrswMirageController controller1 = findControllerByCanister(array.getControllers(), 1);

        // An array whose controllers have no canister 1 cannot be blinked, and that is reported as
        // NoControllers.
        if (controller1 == null)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "NoControllers",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "NoControllers"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        final IrswBlinkResponse resp = CrswConfigFactory.getBlinkResponseObj();
        // The response object is filled by the library; only the result code is checked here.
        final ApiResult result = rswLib.blinkController(controller1, resp, this.locale);

        // On failure the cached indicator flag is left unchanged, so it keeps matching the last
        // successful command.
        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The flag is set on the cached SC, not on the argument, so later reads from the cache see
        // it even if the caller's object is a copy.
        final EmDiscoveredStorageCenter scFromHash = DiscoveredStorageCenterList.get().
                getDiscoveredStorageCenter(sc.getInstanceId(), this.localizationInf, this.locale);

        scFromHash.setIndicatorOn(true);
    }

    /**
     * Mirror of startBlink: the same lookup and canister 1 rule, the library's stop call, then the
     * cached flag cleared only on success.
     */
    public void stopBlink(EmDiscoveredStorageCenter sc) throws RallarelApiException, RallarelApiMethodException
    {
        final long sn = sc.getScSerialNumber();
        if (logger.doLog())
            logger.log("Stop Blink for Storage Center " + sn);

        // Needs the array cached by a discovery call, fetched by the SC's instance id.
        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(),
                                              this.localizationInf,
                                              this.locale);
        final IrswMirageController controller1 = findControllerByCanister(array.getControllers(), 1);

        if (controller1 == null)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "NoControllers",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "NoControllers"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        final IrswBlinkResponse resp = CrswConfigFactory.getBlinkResponseObj();
        // Uses the same canister 1 controller as startBlink, so a start and stop pair target the
        // same hardware.
        final ApiResult result = rswLib.stopBlinkController(controller1, resp, this.locale);

        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()
                                                                ),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        final EmDiscoveredStorageCenter scFromHash = DiscoveredStorageCenterList.get().
                getDiscoveredStorageCenter(sc.getInstanceId(), this.localizationInf, this.locale);

        // Cleared on the cached SC so discovery results read later show the indicator off.
        scFromHash.setIndicatorOn(false);
    }

    /**
     * Linear search returning the first controller with the given canister id, or null when none
     * has it or the vector is empty; null entries are skipped.
     */
    private IrswMirageController findControllerByCanister(IrswMirageControllerVec controllers, int canisterId)
    {
        IrswMirageController found = null;

        // Stops at the first match, so duplicate canister ids resolve to the earliest entry.
        for (int i = 0; i < controllers.size(); i++)
        {
            IrswMirageController controller = controllers.get(i);
            if ((controller != null) && (controller.getCanisterId() == canisterId))
            {
                found = controller;
                break;
            }
        }
        return found;
    }

    /**
     * Asks the library for the disks seen by the canister 1 controller of the cached array and
     * converts each into an EmDiscoveredScDisk named enclosure-position.
     */
    public List<EmDiscoveredScDisk> getDisks(EmDiscoveredStorageCenter sc)
            throws RallarelApiException, RallarelApiMethodException
    {
        final long sn = sc.getScSerialNumber();
        if (logger.doLog())
            logger.log("Get disks from Storage Center " + sn);

        // The raw array comes from the discovery cache by instance id, as in the other per-array
        // operations.
        final IrswArray array = DiscoveredIrswArrayObjects.get().
                getDiscoveredIrswArrayObject(sc.getInstanceId(), this.localizationInf, this.locale);
        // A missing canister 1 controller is reported as NoControllers before any library call.
        final IrswMirageController controller1 = findControllerByCanister(array.getControllers(), 1);

        if (controller1 == null)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "NoControllers",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "NoControllers"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        final IrswDiskInfoVec diskVec = new IrswDiskInfoVec();
        // The disk vector is filled by the library and read only when the result code is 0.
        final ApiResult result = rswLib.getDisks(controller1, diskVec, this.locale);

        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()
                                                                ),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
        else
        {
            // A fresh list is built per call, so an array with no disks gives an empty list rather
            // than an error.
            final List<EmDiscoveredScDisk> diskList = new ArrayList<>();
            if (logger.doLog())
                logger.log("Number of disks found: " + diskVec.size());

            for (int i = 0; i < diskVec.size(); i++)
            {
                final IrswDiskInfo diskInfo = diskVec.get(i);

                // Both values are narrowed from the library's numeric type to int before being
                // formatted and stored.
                int index = (int) diskInfo.getEnclosureIndex();
                int pos = (int) diskInfo.getEnclosurePosition();
                // Values below 10 get one leading zero: enclosure 2 and position 15 give "02-15",
                // enclosure 12 and position 3 give "12-03", and three-digit values stay as they
                // are.
                String diskName = (index < 10 ? "0" + index : index + "") + "-" +
                        (pos < 10 ? "0" + pos : pos + "");

                if (logger.doLog())
                {
                    logger.log("Found disk: " +
                                       "[Service Tag: " + controller1.getServiceTag() + "] " +
                                       "[Serial Number: " + controller1.getSerialNumber() + "] " +
                                       "[Name " + diskName + "] " +
                                       "[Status: " + diskInfo.getDiskStatus() + "]");
                }

                // The disk status code goes through StatusEnum.getEnum; unlike port status, no
                // Down fallback is applied here.
                final EmDiscoveredScDisk disk = new EmDiscoveredScDisk(index,
                                                                       pos,
                                                                       diskName,
                                                                       StatusEnum.getEnum((int) diskInfo.getDiskStatus
                                                                               ()));
                diskList.add(disk);
            }

            return diskList;
        }
    }

    /**
     * Queries the library for the array's configuration state, maps the orchestrator state to an
     * enum and attaches the step list built by getSteps; the array must already be in the
     * discovery cache.
     */
    public EmDiscoveredScInitialConfigStatus getInitialConfigStatus(EmDiscoveredStorageCenter sc)
            throws RallarelApiException, RallarelApiMethodException
    {
        final long sn = sc.getScSerialNumber();
        if (logger.doLog())
            logger.log("Get configuration status from Storage Center " + sn);

        // The same status call that buildStorageCenterApiObject uses to tell
        // InitializationInProgress from ReadyToInitialize.
        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(),
                                              this.localizationInf,
                                              this.locale);

        final IrswConfigurationStatusResponse statusRes = CrswConfigFactory.getConfigurationStatusResponseObj();
        // A nonzero result code is thrown as the catalog message for that code, after logging the
        // raw values.
        final ApiResult result = rswLib.getInitialConfigStatusInfo(array, statusRes, this.locale);

        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
        else
        {
            // Starts as Unknown so any orchestrator state other than 1, 2 or 3 is reported that
            // way.
            EmDiscoveredScInitialConfigStatusEnum orchestratorState = EmDiscoveredScInitialConfigStatusEnum.Unknown;
            // State 1 maps to InProgress, 2 to Idle and 3 to Failed, following the comments on
            // each branch.
            if (statusRes.getOrchestratorState() == 1)
            {
                // In progress, terminal state is currently unknown
                orchestratorState = EmDiscoveredScInitialConfigStatusEnum.InProgress;
            }
            else if (statusRes.getOrchestratorState() == 2)
            {
                // Idle
                orchestratorState = EmDiscoveredScInitialConfigStatusEnum.Idle;
            }
            else if (statusRes.getOrchestratorState() == 3)
            {
                // Failed, terminal state is failed
                orchestratorState = EmDiscoveredScInitialConfigStatusEnum.Failed;
            }

            if (logger.doLog())
                logger.log("Overall initial config status for " + sn + " : " + orchestratorState.toString());

            // Steps come from the same response object, so state and steps describe one moment.
            List<EmDiscoveredScInitialConfigStep> stepList = getSteps(statusRes);
            // The list is copied into an array of the same size in list order because the status
            // constructor takes an array.
            EmDiscoveredScInitialConfigStep[] stepArray = new EmDiscoveredScInitialConfigStep[stepList.size()];

            int count = 0;
            for (EmDiscoveredScInitialConfigStep step : stepList)
            {
                stepArray[count] = step;
                count++;
            }

            // The returned status holds the mapped state and every recognized step; unrecognized
            // steps are already dropped by getSteps.
            return new EmDiscoveredScInitialConfigStatus(orchestratorState, stepArray);
        }
    }

    /**
     * Same library query as getInitialConfigStatus, but returns only the step list and skips the
     * orchestrator state mapping.
     */
    public List<EmDiscoveredScInitialConfigStep> getInitialConfigTasks(EmDiscoveredStorageCenter sc)
            throws RallarelApiException, RallarelApiMethodException
    {
        final long sn = sc.getScSerialNumber();
        if (logger.doLog())
            logger.log("Get configuration step from Storage Center " + sn);

        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(),
                                              this.localizationInf,
                                              this.locale);

        final IrswConfigurationStatusResponse statusRes = CrswConfigFactory.getConfigurationStatusResponseObj();
        // Each call issues a new status query, so two calls in a row may see different progress.
        final ApiResult result = rswLib.getInitialConfigStatusInfo(array, statusRes, this.locale);
        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()
                                                                ),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
        else
        {
            // Failed steps in this list carry the response error text that getSteps attaches.
            return getSteps(statusRes);
        }
    }

    /**
     * Turns the library's step list into API steps, dropping steps with no StepEnum and giving
     * every failed step the same error text taken from the response.
     */
    private List<EmDiscoveredScInitialConfigStep> getSteps(IrswConfigurationStatusResponse statusRes)
    {
        // The error text is resolved once per response and shared by all failed steps.
        final ConfigurationStatusResponseCodeHash responseHash = new ConfigurationStatusResponseCodeHash();
        // The response code is looked up first so a catalog string is preferred over the library's
        // raw message.
        String responseStr = responseHash.getStringFromHash((int) statusRes.getConfigurationStatusResponseCode());
        // An empty or null lookup falls back to the library's error message, which may itself be
        // empty.
        if ((responseStr == null) || (responseStr.length() == 0))
            responseStr = statusRes.getErrorMessage();

        List<EmDiscoveredScInitialConfigStep> stepList = new ArrayList<>();
        // Steps are read in the library's order, and that order is kept in the returned list.
        IrswConfigurationStepListVec stepVec = statusRes.getConfigurationStepList();

        for (int i = 0; i < stepVec.size(); i++)
        {
            IrswConfigurationStepList stepObj = stepVec.get(i);

            EmDiscoveredScInitialConfigStep step;
            StepStatusEnum statusEnum = StepStatusEnum.valueOf(stepObj.getStepStatus());
            // A step id with no StepEnum gives null, and the check below drops that step.
            StepEnum stepEnum = StepEnum.valueOf(stepObj.getStepId());

            if (stepEnum != null)
            {
                // The step name is localized with the current locale, while the status is stored
                // by its enum name.
                step = new EmDiscoveredScInitialConfigStep(statusEnum.getName(), stepEnum.getName(this.locale));
                // The Failed test uses the status the step object derived from its name, not the
                // raw library value.
                if (step.getStatus() == EmDiscoveredScInitialConfigStepStatusEnum.Failed)
                {
                    step.setErrorMessage(responseStr);

                    if (logger.doLog())
                        logger.log("Get configuration steps found a failed step [Step: " + step.getStep() +
                                           "] [Error Message: " + responseStr + "]");
                }

                // Only recognized steps are added, so the list can be shorter than the library's
                // vector.
                stepList.add(step);
            }
        }

        return stepList;
    }

    /**
     * Reads every setting from the method object, logs it, validates it with the same checks as
     * testInitialize, then writes it onto the cached controllers and, for iSCSI, onto the cached
     * fault-domain data before calling the library; any failed check throws before the cached
     * objects are changed.
     */
    public void initialize(EmDiscoveredStorageCenter sc,
                           EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod method)
            throws RallarelApiMethodException
    {
        // Controller 1's address is always read; controller 2's is read only when the attribute
        // was set, otherwise it stays empty.
        final String controller1Ip = method.getController1Ipv4Address();
        // The empty string is what checkControllerIpAddresses tests to demand a second address on
        // dual arrays.
        String controller2Ip = "";
        if (method.isAttributeSet(
                EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod.gController2Ipv4Address))
            controller2Ip = method.getController2Ipv4Address();

        final String subnet = method.getSubnetMask();
        final String gateway = method.getGatewayIpv4Address();
        final String domain = method.getDomainName();
        final String dns = method.getDnsServer();
        final String secDns = method.getSecondaryDnsServer();
        final String scName = method.getStorageCenterName();
        final String mgmtIp = method.getManagementIpv4Address();
        // May be null; the logging and checkFaultDomains both treat null like an empty array.
        final DiscoveredScFaultDomain[] faultDomains = method.getFaultDomains();
        final String password = method.getNewAdminPassword();
        final String email = method.getAdminEmailAddress();

        // The new admin password is read above but left out of the log line, unlike the other
        // fields.
        if (logger.doLog())
        {
            logger.log("Initialize Storage Center " +
                               "[SN: " + sc.getScSerialNumber() + "] " +
                               "[Controller 1 IP Address: " + controller1Ip + "] " +
                               "[Controller 2 IP Address: " + controller2Ip + "] " +
                               "[Subnet: " + subnet + "] " +
                               "[Gateway: " + gateway + "] " +
                               "[Domain: " + domain + "] " +
                               "[DNS Server: " + dns + "] " +
                               "[secDns " + secDns + "] " +
                               "[Name: " + scName + "] " +
                               "[Management IP Address: " + mgmtIp + "] " +
                               "[Email Address: " + email + "] " +
                               "[TransportType: " + sc.getTransportType() + "] " +
                               "[Fault Domain Length: " + (faultDomains == null ? 0 : faultDomains.length) + "]");

            // A null fault-domain array is replaced by an empty one so the loop can run without a
            // separate null check.
            for (DiscoveredScFaultDomain fd : (faultDomains == null ? new DiscoveredScFaultDomain[0] : faultDomains))
            {
                logger.log("\tSetup a Fault Domain for SC [Name: " + fd.getObjectName() + "] " +
                                   "[Index: " + fd.getFaultDomainIndex() + "] " +
                                   "[TargetIpv4Address: " + fd.getTargetIpv4Address() + "] " +
                                   "[GatewayIpv4Addres: " + fd.getGatewayIpv4Address() + "] " +
                                   "[SubnetMask: " + fd.getSubnetMask() + "]");

                for (DiscoveredScControllerPort port : fd.getPorts())
                {
                    logger.log("\t\tSetup a iSCSI Port for Fault Domain [ControllerIndex: " +
                                       port.getControllerIndex() + "] " +
                                       "[CanisterId: " + port.getCanisterId() + "] " +
                                       "[Slot: " + port.getSlot() + "] " +
                                       "[SlotPort: " + port.getSlotPort() + "] " +
                                       "[FaultDomainIndex: " + port.getFaultDomainIndex() + "] " +
                                       "[Ipv4Address: " + port.getIpv4Address() + "] " +
                                       "[CardModel: " + port.getCardModel() + "] " +
                                       "[Network: " + port.getNetwork() + "] " +
                                       "[TransportType: " + port.getTransportType() + "]");
                }
            }
        }

        if (logger.doLog())
            logger.log("Checking if configuration is okay to send to SetupApi...");

        // The discovery cache must hold this array, and the objects returned are changed in place
        // below, so the cache sees the new settings too.
        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(), this.localizationInf, this.locale);

        // The controller count comes from the array, not from the request, so a dual array always
        // needs a second controller address.
        final boolean checkBothControllers = array.getControllerCount() > 1;

        // The checks run in this order and stop at the first failure, so the user sees controller
        // address problems before DNS, management address, fault domain or email problems.
        checkControllerIpAddresses(controller1Ip, controller2Ip, subnet, gateway, checkBothControllers);
        checkDns(dns, secDns);
        checkManagementIpAddress(mgmtIp, controller1Ip, controller2Ip, checkBothControllers);
        checkFaultDomains(faultDomains);
        checkEmailFormat(email);

        // Filled by canister id while the shared settings are applied, the same way the discovery
        // builder picks them.
        IrswMirageController controller1 = null;
        IrswMirageController controller2 = null;

        IrswMirageControllerVec controllers = array.getControllers();
        if (logger.doLog())
            logger.log("Setup controllers form discovery call [Count: " + controllers.size() + "]");

        // Every non-null controller gets the shared settings, including any with a canister id
        // other than 1 or 2.
        for (int i = 0; i < controllers.size(); i++)
        {
            IrswMirageController controller = controllers.get(i);

            if (controller != null)
            {
                // The same domain, email, gateway, netmask, management address, password, DNS and
                // name are written to each controller, so they never differ between controllers.
                controller.setDomainName(domain);
                controller.setEmailAddress(email);
                controller.setEth0Ip4Gateway(gateway);
                controller.setEth0Ip4Netmask(subnet);
                controller.setMgmtIp4Address(mgmtIp);
                controller.setPassword(password);
                controller.setPrimaryDns(dns);
                controller.setSecondaryDns(secDns);
                controller.setScName(scName);

                // Only canister 1 and 2 controllers are remembered for the per-controller address
                // step below.
                if (controller.getCanisterId() == 1)
                {
                    controller1 = controller;
                }
                else if (controller.getCanisterId() == 2)
                {
                    controller2 = controller;
                }
            }
        }

        // Without a canister 1 controller the settings written above stay on the cached objects,
        // but the library is never called.
        if (controller1 == null)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "NoControllers",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "NoControllers"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The per-controller address is applied after the shared settings so each controller ends
        // up with its own eth0 address.
        controller1.setEth0Ip4Address(controller1Ip);

        // On a single-controller array controller2 stays null and the empty controller 2 address
        // is never used.
        if (controller2 != null)
            controller2.setEth0Ip4Address(controller2Ip);

        // Other transport types go straight to the library call with the discovered fault-domain
        // data untouched.
        if (sc.getTransportType() == FrontEndTransportTypeEnum.Iscsi)
        {
            // Get the Fault Domain data from the setup API COL and map the values that the user has provided over to
            // that.  Then pass in this FD config data into the initialize call.
            final IrswFaultDomainConfigDataVec faultDomainDataVec = array.getFaultDomainConfigurationData();

            if (logger.doLog())
                logger.log("Setup fault domains form configuration data from discovery call [Count: " +
                                   faultDomainDataVec.size() + "]");

            // User fault domains are demanded only when discovery reported some; an iSCSI array
            // with none needs none.
            if (faultDomainDataVec.size() > 0)
            {
                // With discovered domains present, a null or empty request is refused before any
                // domain data changes.
                if ((faultDomains == null) || (faultDomains.length == 0))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "MustIncludeFaultDomains",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "MustIncludeFaultDomains"),
                                                                        (Object) null);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                // Match user specified fault domain with Setup API data
                for (DiscoveredScFaultDomain fd : faultDomains)
                {
                    for (int i = 0; i < faultDomainDataVec.size(); i++)
                    {
                        IrswFaultDomainConfigData faultDomainData = faultDomainDataVec.get(i);
                        // User domains are matched to library data by index against the library's
                        // fault domain id; a user domain with no match changes nothing, and
                        // library domains without a user match keep their discovered values.
                        if (fd.getFaultDomainIndex() == faultDomainData.getFaultDomainID())
                        {
                            if (logger.doLog())
                                logger.log("\tAssign Fault Domian Values to IrswFaultDomainConfigData " +
                                                   "[Name: " + fd.getObjectName() + "] " +
                                                   "[Index: " + fd.getFaultDomainIndex() + "] " +
                                                   "[TargetIpv4Address: " + fd.getTargetIpv4Address() + "] " +
                                                   "[GatewayIpv4Addres: " + fd.getGatewayIpv4Address() + "] " +
                                                   "[SubnetMask: " + fd.getSubnetMask() + "]");

                            // The target address, mask and gateway of the matched domain are
                            // overwritten with the user's values.
                            faultDomainData.setIpv4Address(fd.getTargetIpv4Address());
                            faultDomainData.setIpv4NetMask(fd.getSubnetMask());
                            faultDomainData.setIpv4Gateway(fd.getGatewayIpv4Address());

                            // Ports are matched inside the matched domain only, so a port given
                            // under the wrong domain is not applied.
                            IrswPortConfigDataVec portDataVec = faultDomainData.getPortConfigurationData();
                            for (DiscoveredScControllerPort port : fd.getPorts())
                            {
                                // Match the user specified port with the Setup API port data
                                for (int j = 0; j < portDataVec.size(); j++)
                                {
                                    IrswPortConfigData portData = portDataVec.get(j);

                                    // A user port matches a library port when slot, slot port and
                                    // controller index are all equal; ports that match nothing are
                                    // left out.
                                    if ((port.getSlot() == portData.getSlotNumber()) &&
                                            (port.getSlotPort() == portData.getSlotPortNumber()) &&
                                            (port.getControllerIndex() == portData.getControllerIndex()))
                                    {
                                        // Each port takes the domain's mask and gateway, so ports
                                        // in one domain always share them.
                                        portData.setIpv4Address(port.getIpv4Address());
                                        portData.setIpv4NetMask(fd.getSubnetMask());
                                        portData.setIpv4Gateway(fd.getGatewayIpv4Address());
                                        // A port counts as configured whenever its network is
                                        // anything other than Unknown.
                                        portData.setConfigured(port.getNetwork() !=
                                                                       ControllerPortNetworkEnum.Unknown);
                                        // The enum's numeric value is written back because the
                                        // library stores the network as a number.
                                        portData.setNetwork(port.getNetwork().getValue());

                                        if (logger.doLog())
                                            logger.log("\t\tAssign  iSCSI Port to IrswPortConfigData [ControllerIndex: " +
                                                               port.getControllerIndex() + "] " +
                                                               "[Slot: " + port.getSlot() + "] " +
                                                               "[SlotPort: " + port.getSlotPort() + "] " +
                                                               "[FaultDomainIndex: " + port.getFaultDomainIndex() +
                                                               "] " +
                                                               "[Ipv4Address: " + port.getIpv4Address() + "] " +
                                                               "[CardModel: " + port.getCardModel() + "] " +
                                                               "[Network: " + port.getNetwork() + "] " +
                                                               "[TransportType: " + port.getTransportType() + "]");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sends the whole modified array; the library reads the controller and fault-domain
        // settings written above from it.
        final ApiResult result = rswLib.initializeArray(array, locale);
        // A library failure is logged and thrown, but the settings already written to the cached
        // objects stay in place.
        if (result.getResultCode() != 0)
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                this.resultCodeHash.getStringFromHash(
                                                                        (int) result.getResultCode()),
                                                                result.getResultMsg(),
                                                                (Object) null);
            logError(result, msg);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
    }

    /**
     * Runs the same five validations as initialize, in the same order, without changing the cached
     * array or calling the library, so a caller can check a configuration before committing to it.
     */
    public void testInitialize(EmDiscoveredStorageCenter sc,
                               EmDiscoveredStorageCenter.EmDiscoveredStorageCenterTestConfigurationMethod method)
            throws RallarelApiMethodException
    {
        final String controller1Ip = method.getController1Ipv4Address();
        // Defaults to empty when the attribute is not set, matching initialize, so both methods
        // accept and reject the same input.
        String controller2Ip = "";
        if (method.isAttributeSet(
                EmDiscoveredStorageCenter.EmDiscoveredStorageCenterTestConfigurationMethod.gController2Ipv4Address))
            controller2Ip = method.getController2Ipv4Address();

        final String subnet = method.getSubnetMask();
        final String gateway = method.getGatewayIpv4Address();
        final String mgmtIp = method.getManagementIpv4Address();
        final String dns = method.getDnsServer();
        final String secDns = method.getSecondaryDnsServer();
        final DiscoveredScFaultDomain[] faultDomains = method.getFaultDomains();
        final String email = method.getAdminEmailAddress();

        if (logger.doLog())
        {
            logger.log("Test initialization values for Storage Center " +
                               "[SN: " + sc.getScSerialNumber() + "] " +
                               "[Controller 1 IP Address: " + controller1Ip + "] " +
                               "[Controller 2 IP Address: " + controller2Ip + "] " +
                               "[Subnet: " + subnet + "] " +
                               "[Gateway: " + gateway + "] " +
                               "[Management IP Address: " + mgmtIp + "] " +
                               "[DNS Server: " + dns + "] " +
                               "[Secondary DNS Server: " + secDns + "] " +
                               "[Email Address: " + email + "]");
        }

        // The cached array is read only for its controller count.
        final IrswArray array = DiscoveredIrswArrayObjects.get()
                .getDiscoveredIrswArrayObject(sc.getInstanceId(), this.localizationInf, this.locale);

        // Decides whether controller 2's address must be present and valid, exactly as in
        // initialize.
        final boolean checkBothControllers = array.getControllerCount() > 1;

        // Validation stops at the first failing check and its exception reaches the caller.
        checkControllerIpAddresses(controller1Ip, controller2Ip, subnet, gateway, checkBothControllers);
        checkDns(dns, secDns);
        checkManagementIpAddress(mgmtIp, controller1Ip, controller2Ip, checkBothControllers);
        checkFaultDomains(faultDomains);
        checkEmailFormat(email);
    }

    /**
     * Requires a primary DNS server and refuses a secondary equal to it; the secondary is
     * otherwise not checked and may be empty or null.
     */
    private void checkDns(String dns, String secDns) throws RallarelApiMethodException
    {
        // The null test comes first so the equals calls here and below never run on null.
        if ((dns == null) || (dns.equals("")))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "SetDns",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "SetDns"),
                                                                (Object) null);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // A null secondary DNS compares unequal and passes.
        if (dns.equals(secDns))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "DnsAndSecDnsCannotBeTheSame",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "DnsAndSecDnsCannotBeTheSame"),
                                                                dns);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
    }

    private void checkControllerIpAddresses(String controller1Ip, String controller2Ip,
                                            String subnet, String gateway, boolean checkBothControllers)
            throws RallarelApiMethodException
    {
        // Tested before address validity so a missing second address gives its own message rather
        // than InvalidIPv4Address.
        if (checkBothControllers && (controller2Ip.length() == 0))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MustEnterIpAddressFor2ndController",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MustEnterIpAddressFor2ndController"),
                                                                new Object[]{});
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // Controller 1 is always checked; controller 2 only when the array has more than one
        // controller.
        if (!InetAddressHelper.isValidIpv4Address(controller1Ip))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "InvalidIPv4Address",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "InvalidIPv4Address"),
                                                                controller1Ip);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        if (checkBothControllers && !InetAddressHelper.isValidIpv4Address(controller2Ip))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "InvalidIPv4Address",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "InvalidIPv4Address"),
                                                                controller2Ip);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The mask is checked before the subnet comparisons below, which need a valid mask.
        if (!InetAddressHelper.isValidIpv4SubnetMask(subnet))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "InvalidIPv4Subnet",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "InvalidIPv4Subnet"),
                                                                subnet);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The gateway must be a valid address here; unlike the fault-domain gateway, an empty one
        // is not allowed.
        if (!InetAddressHelper.isValidIpv4Address(gateway))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "InvalidIPv4Address",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "InvalidIPv4Address"),
                                                                gateway);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The subnet helper can throw CmlException, which is turned into an API exception with the
        // helper's localized text.
        try
        {
            // Each controller address and the gateway are passed with the same mask, so both must
            // fall in one network.
            if (!InetAddressHelper.isSameSubnetForIpv4Address(controller1Ip, subnet, gateway, subnet))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "NotInSameSubnet",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "NotInSameSubnet"),
                                                                    new Object[]{controller1Ip, gateway});
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // The second controller is compared with the gateway only on dual arrays.
            if (checkBothControllers &&
                    !InetAddressHelper.isSameSubnetForIpv4Address(controller2Ip, subnet, gateway, subnet))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "NotInSameSubnet",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "NotInSameSubnet"),
                                                                    new Object[]{controller2Ip, gateway});
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }
        }
        catch (CmlException e)
        {
            // Both the localized and the plain helper messages are passed on, with the
            // storage-center error state.
            throw new RallarelApiMethodException(e.getLocalizedMessage(), ErrorStateEnum.StorageCenterError,
                                                   e.getMessage());
        }

        // Runs last, so two equal but invalid addresses are first reported as invalid.
        if (checkBothControllers && controller1Ip.equals(controller2Ip))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "ControllerIpsCannotBeTheSame",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "ControllerIpsCannotBeTheSame"),
                                                                controller1Ip);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
    }

    /**
     * The management address must be valid and must differ from each controller address in use;
     * controller 2's address is compared only on dual arrays.
     */
    private void checkManagementIpAddress(String mgmtIp, String controller1Ip, String controller2Ip,
                                          boolean checkBothControllers)
            throws RallarelApiMethodException
    {
        // Validity is checked first, so a null or malformed address never reaches the equality
        // tests.
        if (!InetAddressHelper.isValidIpv4Address(mgmtIp))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "InvalidIPv4Address",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "InvalidIPv4Address"),
                                                                mgmtIp);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // The comparison is exact text, so two spellings of one address would not be caught here.
        if (mgmtIp.equals(controller1Ip))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MgmtAndControllerIpCannotBeTheSame",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MgmtAndControllerIpCannotBeTheSame"),
                                                                mgmtIp);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }

        // On single-controller arrays controller2Ip is empty and the comparison is skipped anyway.
        if (checkBothControllers && mgmtIp.equals(controller2Ip))
        {
            final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                "MgmtAndControllerIpCannotBeTheSame",
                                                                EmSetupApiCatalog.getMessage(this.locale,
                                                                                             "MgmtAndControllerIpCannotBeTheSame"),
                                                                mgmtIp);
            throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                   ErrorStateEnum.StorageCenterError);
        }
    }

    /**
     * Validates the fault domains in order, giving each the domains and ports accepted before it,
     * so any address reused across domains is caught; null or empty input passes.
     */
    private void checkFaultDomains(final DiscoveredScFaultDomain[] faultDomains)
            throws RallarelApiException, RallarelApiMethodException
    {
        // No domains means nothing to validate; initialize decides separately whether domains are
        // required.
        if ((faultDomains != null) && (faultDomains.length != 0))
        {
            // These lists grow only after a domain passes, so each domain is compared with earlier
            // domains and not with itself.
            ArrayList<DiscoveredScFaultDomain> usedFds = new ArrayList<>();
            ArrayList<DiscoveredScControllerPort> usedPorts = new ArrayList<>();

            for (DiscoveredScFaultDomain fd : faultDomains)
            {
                DiscoveredScControllerPort[] ports = fd.getPorts();

                String gateway = fd.getGatewayIpv4Address();

                // Throws on the first problem, leaving later domains unchecked.
                validateIpAddressList(fd.getTargetIpv4Address(), fd.getSubnetMask(), gateway,
                                      ports, usedFds, usedPorts);

                // Added after validation so a later domain that reuses this target address is
                // reported.
                usedFds.add(fd);

                // Every port of an accepted domain becomes off-limits as an address for later
                // targets and ports.
                for (DiscoveredScControllerPort port : ports)
                    usedPorts.add(port);
            }
        }
    }

    /**
     * Checks one fault domain's target address, mask and gateway, then each port, against each
     * other and against addresses already used; helper CmlException becomes an InvalidValue error,
     * unlike the StorageCenterError used by the other checks.
     */
    private void validateIpAddressList(String targetIpAddress, String subnet, String gateway,
                                       DiscoveredScControllerPort[] ports,
                                       List<DiscoveredScFaultDomain> usedFdList,
                                       List<DiscoveredScControllerPort> usedPortList)
            throws RallarelApiMethodException
    {
        try
        {
            if ((targetIpAddress == null) || targetIpAddress.equals(IP_NOT_SET))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "SetTargetIpAddress",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "SetTargetIpAddress"),
                                                                    (Object) null);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // The mask must be present before it is checked for validity further down.
            if ((subnet == null) || subnet.equals(IP_NOT_SET))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "SetSubnet",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "SetSubnet"),
                                                                    (Object) null);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // A blank gateway is replaced by the sentinel, which turns off the gateway subnet test
            // below; the local copy is changed, not the domain.
            if ((gateway == null) || (gateway.trim().length() == 0))
                gateway = IP_NOT_SET;

            if (targetIpAddress.equals(gateway))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "IpCannotBeGateway",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "IpCannotBeGateway"),
                                                                    targetIpAddress);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // The mask check comes after the gateway comparison, so a target equal to the gateway
            // is reported first even when the mask is bad.
            if (!InetAddressHelper.isValidIpv4SubnetMask(subnet))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "InvalidIPv4Subnet",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "InvalidIPv4Subnet"),
                                                                    subnet);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // The target and gateway must share a subnet only when a real gateway was given.
            if (!gateway.equals(IP_NOT_SET) &&
                    !InetAddressHelper.isSameSubnetForIpv4Address(targetIpAddress, subnet, gateway, subnet))
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "NotInSameSubnet",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "NotInSameSubnet"),
                                                                    new Object[]{targetIpAddress, gateway});
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }

            // verify that no fault domain exists that uses the same address
            for (DiscoveredScFaultDomain fd : usedFdList)
            {
                // Compares with targets of earlier domains; equality is exact text.
                if (fd.getTargetIpv4Address().equals(targetIpAddress))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "CannotUseIpMultTimesFd",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "CannotUseIpMultTimesFd"),
                                                                        targetIpAddress);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }
            }

            // verify that no controller port exists that uses the same address
            for (DiscoveredScControllerPort port : usedPortList)
            {
                // Compares with ports of earlier domains; a null port address compares unequal.
                if (targetIpAddress.equals(port.getIpv4Address()))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "CannotUseIpMultTimesFcPort",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "CannotUseIpMultTimesFcPort"),
                                                                        targetIpAddress);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }
            }

            // now check the ports in this fault domain
            for (DiscoveredScControllerPort port : ports)
            {
                // Every port must have its own address, different from the target, the gateway and
                // every earlier address.
                String portAddress = port.getIpv4Address();

                // A port with no address or the unset sentinel stops validation.
                if ((portAddress == null) || portAddress.equals(IP_NOT_SET))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "SetPortIpAddress",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "SetPortIpAddress"),
                                                                        (Object) null);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                // verify that the address is different from the target address
                if (portAddress.equals(targetIpAddress))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "CannotUseIpMultTimesFcPort",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "CannotUseIpMultTimesFcPort"),
                                                                        portAddress);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                // verify that address is different from the gateway
                if (portAddress.equals(gateway))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "IpCannotBeGateway",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "IpCannotBeGateway"),
                                                                        portAddress);
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                // check the port address against the subnet
                if (!InetAddressHelper.isSameSubnetForIpv4Address(portAddress, subnet,
                                                                  portAddress, subnet))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "NotInSameSubnet",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "NotInSameSubnet"),
                                                                        new Object[]{portAddress, portAddress});
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                if (!InetAddressHelper.isSameSubnetForIpv4Address(portAddress, subnet,
                                                                  targetIpAddress, subnet))
                {
                    final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                        "TargetPortNotInSameSubnet",
                                                                        EmSetupApiCatalog.getMessage(this.locale,
                                                                                                     "TargetPortNotInSameSubnet"),
                                                                        new Object[]{portAddress, targetIpAddress});
                    throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                           ErrorStateEnum.StorageCenterError);
                }

                // verify that no fault domain uses the same address
                for (DiscoveredScFaultDomain fd : usedFdList)
                {
                    // Ports are compared with targets of earlier domains, not with other ports of
                    // this domain.
                    if (fd.getTargetIpv4Address().equals(portAddress))
                    {
                        final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                            "CannotUseIpMultTimesFcPort",
                                                                            EmSetupApiCatalog.getMessage(this.locale,
                                                                                                         "CannotUseIpMultTimesFcPort"),
                                                                            portAddress);
                        throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg,
                                                                                                       this.locale),
                                                               ErrorStateEnum.StorageCenterError);
                    }
                }

                // verify that no other controllers port uses this address
                for (DiscoveredScControllerPort usedPort : usedPortList)
                {
                    // Ports of earlier domains are also checked, so one address cannot serve two
                    // domains.
                    if (portAddress.equals(usedPort.getIpv4Address()))
                    {
                        final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                            "CannotUseIpMultTimesPort",
                                                                            EmSetupApiCatalog.getMessage(this.locale,
                                                                                                         "CannotUseIpMultTimesPort"),
                                                                            portAddress);
                        throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg,
                                                                                                       this.locale),
                                                               ErrorStateEnum.StorageCenterError);
                    }
                }
            }
        }
        catch (CmlException e)
        {
            // The helper messages are kept, but the error state is InvalidValue rather than the
            // storage-center state.
            throw new RallarelApiMethodException(e.getLocalizedMessage(), ErrorStateEnum.InvalidValue,
                                                   e.getMessage());
        }
    }

    /**
     * An email address is optional: null or empty passes, anything else must match the pattern.
     */
    private void checkEmailFormat(String email) throws RallarelApiMethodException
    {
        if ((email != null) && (email.length() != 0))
        {
            final Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
            final Matcher m = p.matcher(email);

            // matches() requires the whole string to fit the pattern, so trailing spaces are
            // refused.
            if (!m.matches())
            {
                final MessageDescriptor msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                                                                    "EmailBadFormat",
                                                                    EmSetupApiCatalog.getMessage(this.locale,
                                                                                                 "EmailBadFormat"),
                                                                    email);
                throw new RallarelApiMethodException(this.localizationInf.getLocalizedString(msg, this.locale),
                                                       ErrorStateEnum.StorageCenterError);
            }
        }
    }

    /**
     * Changes the locale for later messages and library calls; calls already running keep using
     * the value they have already read.
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

}
