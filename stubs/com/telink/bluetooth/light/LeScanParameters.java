// Stands in for the Telink BLE mesh SDK (a device host, not served): what startScan looks for.
package com.telink.bluetooth.light;

public class LeScanParameters extends Parameters {
    String meshName;
    String outOfMeshName;
    int timeoutSeconds = 10;
    boolean singleScan;

    public static LeScanParameters create() {
        return new LeScanParameters();
    }

    public LeScanParameters setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    /** Also report nodes advertising this name (factory-new or kicked-out nodes). */
    public LeScanParameters setOutOfMeshName(String name) {
        this.outOfMeshName = name;
        return this;
    }

    public LeScanParameters setTimeoutSeconds(int seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    public LeScanParameters setScanMode(boolean singleScan) {
        this.singleScan = singleScan;
        return this;
    }
}
