package com.wm.common.user.view.loginDialog.mvp;

/**
 * What the login presenters tell the login dialog.
 */
public interface LoginInterface {

    interface ILoginView {

        void onPhoneNumberLoginSuccess(String phoneNumber);

        void saveLoginType(int type);

        /** The last login was by password: show the password mode. */
        void onLastPasswordLoginWay();

        /** The user leaves the last login way (or it was by SMS code): show the SMS code mode. */
        void onLastChangeLoginWay();

        /** The last login was one-key and the carrier still offers it: show its terms. */
        void onLastOneKeyLoginWay();

        /** Log in again the way the last login went (type as loginWayType). */
        void loginTheSameWithLast(int type, String code);

        void onChangeToOneKeyLoginWay();

        void onChangeToVerifyCodeLoginWay();

        void onSendVerificationCodeSuccess();

        /**
         * success: a one-key login has just succeeded. Otherwise the carrier's number for one-key
         * login: its carrier, the prefix shown before it and the masked number.
         */
        void getLocalSimTypeAndPhoneNumber(boolean success, String simType, String prePhoneNumber,
                                           String localPhoneNumber);
    }
}
