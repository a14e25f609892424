/*
 * Pairs an array of permission names with a request code, and compares, hashes and prints
 * instances by both.
 */
package permission;

import java.util.Arrays;

public abstract class RuntimePermissionInfo {
    public String[] permissions;
    public int requestCode;

    /**
     * Wraps a single name in a one-element array.
     */
    public RuntimePermissionInfo(String permission, int requestCode) {
        this(new String[]{permission}, requestCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, instances of different subclasses are never equal, even
        // with the same data.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RuntimePermissionInfo that = (RuntimePermissionInfo) o;
        if (this.requestCode != that.requestCode) {
            return false;
        }
        return Arrays.equals(this.permissions, that.permissions);
    }

    @Override
    public int hashCode() {
        String[] permissionArray = this.permissions;
        // The hash depends on array order. A null array hashes as 0, so a null array with request
        // code 7 gives 7.
        return ((permissionArray != null ? Arrays.hashCode(permissionArray) : 0) * 31) + this.requestCode;
    }

    @Override
    public String toString() {
        return "RuntimePermissionInfo{permissions=" + Arrays.toString(this.permissions) + ", requestCode=" + this.requestCode + '}';
    }

    public RuntimePermissionInfo(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return this.permissions;
    }

    public int getRequestCode() {
        return this.requestCode;
    }
}
