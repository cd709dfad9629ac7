/*
 * Listens for instance ID token refreshes and hands each one to RegistrationIntentService.start to
 * register again.
 */
package my.gov.qualavel.trade2media.service.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceService extends InstanceIDListenerService {

    public InstanceService() {
    }

    @Override
    public void onTokenRefresh() {
        RegistrationIntentService.start(this);
    }
}
