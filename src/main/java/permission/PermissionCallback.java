package permission;

/** The answer to a runtime permission request made through PermissionUtils. */
public interface PermissionCallback {

    /** The named permission is granted. */
    void onSuccess(Object permission);

    /** The permission is refused; requestCode is -1 when no rationale is to be shown, else 0. */
    void onFailed(int requestCode, String shouldShowRequestPermissionRationale);
}
