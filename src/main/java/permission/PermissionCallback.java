package permission;

/** The answer to a runtime permission request made through PermissionUtils. */
public interface PermissionCallback {

    /** The permission is granted; obj is its name. */
    void onSuccess(Object obj);

    /** The permission is refused; requestCode is -1 when no rationale is to be shown, else 0. */
    void onFailed(int requestCode, String shouldShowRequestPermissionRationale);
}
