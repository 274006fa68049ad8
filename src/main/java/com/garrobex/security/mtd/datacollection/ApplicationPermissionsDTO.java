/*
 * Holds two arrays of permission names, one for granted and one for denied, fixed at construction.
 * The getters return the stored arrays themselves. DeviceInfoSensor fills this from its permission
 * split.
 */
package com.garrobex.security.mtd.datacollection;

/**
 * Granted and denied permissions of the application
 */
public class ApplicationPermissionsDTO {
    private String[] grantedPermissions;
    private String[] deniedPermissions;

    public ApplicationPermissionsDTO(String[] grantedPermissions, String[] deniedPermissions) {
        this.grantedPermissions = grantedPermissions;
        this.deniedPermissions = deniedPermissions;
    }

    public String[] getDeniedPermissions() {
        return deniedPermissions;
    }

    public String[] getGrantedPermissions() {
        return grantedPermissions;
    }
}
