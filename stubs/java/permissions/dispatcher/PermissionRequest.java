// Stand-in for PermissionsDispatcher's PermissionRequest (org.permissionsdispatcher, not served):
// the caller's handle to go on with, or give up, a permission request after showing a rationale.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
