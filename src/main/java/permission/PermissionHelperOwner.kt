/*
 * Implemented by anything that can supply a PermissionHelper to callers.
 */
package permission

interface PermissionHelperOwner {
    fun providePermissionHelper(): PermissionHelper
}
