/*
 * Product codes are matched by exact constant name through valueOf in
 * AuxiliaryEquipment.getProductCode, so renaming a constant changes which codes match. None is the
 * result for any unmatched code.
 */
package com.beltarix.sikomliving.data.models;

public enum ProductCode {
    ECOBEHAPlug,
    ECODimplexReceiver,
    ECOGlamoxPlug,
    ECOThermostatSI416A,
    ECOThermostatEP,
    CTMmTouchOne,
    ECODimmer,
    CTMmTouchDim,
    ECOMotionDetector,
    WirelessPIRDetector,
    WirelessFireDetector,
    ECOSmokeDetector,
    ECOSirenNode,
    CTMAquaXpress,
    CTMMSwitchMic,
    CTMMKomfy,
    ECOSolarControllerAfore,
    CTMVentildriver,
    ECOEnergyController,
    GSMRemote1224M1_Relay,
    GSMRemote1224M1_TemperatureSensor,
    GSMRemote1224M1_InputSensor,
    GSMRemote1224M1_Battery,
    GSMRemote1224M1_Wallas,
    EaseeHome,
    ZaptecGo,
    ZaptecPro,
    None,
}
