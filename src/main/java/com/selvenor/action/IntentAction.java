package com.selvenor.action;

/**
 * activity Action
 */
public class IntentAction {

    /**MainActivity Action*/
    public static final String ACTION_MAIN_ACTIVITY = "com.chinalife.MainActivity";

    /**LoginActivity Action*/
    public static final String ACTION_LOGIN_ACTIVITY = "com.chinalife.business.account.LoginActivity";

}
