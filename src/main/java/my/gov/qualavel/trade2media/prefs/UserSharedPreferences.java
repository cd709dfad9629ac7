/*
 * Stores the signed-in user's session data and push-token state as key/value pairs in the app's
 * default SharedPreferences file. The constructor opens that file once, and every accessor reuses
 * it. setLoginInfo writes the email, name, auth token, agency and phone together. The getters read
 * them back as null or false when a key was never written. Writes use apply, so the in-memory
 * values change at once and later getters see them while the disk write finishes in the
 * background. clearAll wipes every key, including the push-token fields.
 */
package my.gov.qualavel.trade2media.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The injection graph scopes this class, so callers sharing that graph share one instance and one
 * preferences handle.
 */
@Singleton
public class UserSharedPreferences {

    protected static final String USER_PREFS = "user_prefs";
    protected static final String USER_PICTURE_PREFS = "user_picture_prefs";

    protected static final String PREF_NAME = "name";
    protected static final String PREF_EMAIL = "email";
    protected static final String PREF_AUTH = "authToken";
    protected static final String PREF_FIRST = "firstTime";
    protected static final String PREF_PHONE = "phoneNoPlainText";
    protected static final String PREF_FB_ID = "facebookUserId";
    protected static final String PREF_AGENCY = "agency";
    protected static final String PREF_HAS_LOGIN = "hasLogin";
    protected static final String PREF_LOGIN_TYPE = "loginType";
    protected static final String PREF_DEVICE_TOKEN = "deviceToken";
    protected static final String PREF_USR_NAME = "usr_name";
    protected static final String PREF_USR_ID = "usr_id_no";
    protected static final String PREF_PHONE_ENCRYPT = "phoneNoEncrypted";
    protected static final String PREF_HAS_ACTIVATED = "hasActivated";

    protected static final String PREF_SUCCESS = "Success";

    protected static final String PREF_PUSH_TOKEN = "pushToken";
    protected static final String PREF_PUSH_TOKEN_SEND = "pushTokenSend";

    protected Context mContext;
    protected SharedPreferences mPreferences;

    protected String status;
    protected String usrName;
    protected String usrIdNo;
    protected String deviceToken;
    protected String facebookUserId;
    protected int loginType;

    protected boolean firstTime;
    protected boolean hasLogin;
    protected boolean hasActivated;

    protected interface LoginType {
        int NORMAL = 1;
        int FACEBOOK = 2;
    }

    @Inject
    public UserSharedPreferences(Context context) {
        mContext = context;
        // Every key below lives in the package's default preferences file, shared with anything
        // else that opens that same file.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * A null token removes the key, so getPushToken then returns null rather than an earlier
     * token.
     */
    public void savePushToken(final String pushToken) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (pushToken == null) editor.remove(PREF_PUSH_TOKEN);
        else editor.putString(PREF_PUSH_TOKEN, pushToken);
        editor.apply();
    }

    public boolean isPushTokenSent() {
        return mPreferences.getBoolean(PREF_PUSH_TOKEN_SEND, false);
    }

    /**
     * This flag is stored apart from the token itself, so saving a new token leaves it as it was.
     */
    public void setPushTokenSent(final boolean pushTokenSent) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREF_PUSH_TOKEN_SEND, pushTokenSent);
        editor.apply();
    }

    /**
     * Reads false when the key is absent, which is also the case after clearAll.
     */
    public boolean isFirstTime() {
        return mPreferences.getBoolean(PREF_FIRST, false);
    }

    public boolean isHasLogin() {
        return mPreferences.getBoolean(PREF_HAS_LOGIN, false);
    }

    public void setHasLogin(boolean status) {
        mPreferences.edit().putBoolean(PREF_HAS_LOGIN, status).apply();
    }

    /**
     * All five keys go through one editor, so the single apply call stores them as one batch.
     */
    public void setLoginInfo(String email, String name, String authToken, String agency, String phoneNo) {
        mPreferences.edit().putString(PREF_EMAIL, email)
                .putString(PREF_NAME, name)
                .putString(PREF_AUTH, authToken)
                .putString(PREF_AGENCY, agency)
                .putString(PREF_PHONE, phoneNo)
                .apply();
    }

    /**
     * Reads the "name" key that setLoginInfo writes, and returns null before any login info is
     * stored.
     */
    public String getUsrName() {
        return mPreferences.getString(PREF_NAME, null);
    }

    public void setPushToken(String token) {
        mPreferences.edit().putString(PREF_PUSH_TOKEN, token).apply();
    }

    @Nullable
    public String getPushToken() {
        return mPreferences.getString(PREF_PUSH_TOKEN, null);
    }

    public String getAuthToken() {
        return mPreferences.getString(PREF_AUTH, null);
    }

    /**
     * Returns null until a value has been stored under the deviceToken key.
     */
    public String getDeviceToken() {
        return mPreferences.getString(PREF_DEVICE_TOKEN, null);
    }

    public void setUsrIdNo(String idNo) {
        mPreferences.edit().putString(PREF_USR_ID, idNo).apply();
    }

    public String getUsrIdNo() {
        return mPreferences.getString(PREF_USR_ID, null);
    }

    /**
     * Removes every key in the default preferences file, so the login flag, auth token, push token
     * and sent flag all fall back to their defaults.
     */
    public void clearAll() {
        mPreferences.edit().clear().apply();
    }
}
