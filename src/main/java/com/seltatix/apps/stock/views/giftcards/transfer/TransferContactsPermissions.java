/*
 * Gates contact lookups on the gift-card transfer screen behind the READ_CONTACTS runtime
 * permission. Each request method runs its action at once if the permission is already held.
 * Otherwise it asks the system with a request code: 3 for the email lookup and 5 for the contact
 * picker. The transfer request also parks a callback in a static field. The activity must forward
 * its permission result to onRequestPermissionsResult, which matches the code, runs the parked or
 * direct action on a grant, shows the denied message when no rationale would be shown, and then
 * clears the parked callback.
 */
package com.seltatix.apps.stock.views.giftcards.transfer;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TransferContactsPermissions {
    private static final String[] contactsPermissionForTransfer = new String[]{"android.permission.READ_CONTACTS"};
    private static final String[] contactsPermissionForPick = new String[]{"android.permission.READ_CONTACTS"};
    private static final String[] contactsPermissionForCall = new String[]{"android.permission.READ_CONTACTS"};
    /**
     * Holds the email text of a lookup that is waiting for the permission answer; it is static, so
     * a later request replaces an earlier pending one.
     */
    private static GrantableRequest pendingTransferCallback;
    private static GrantableRequest pendingPickCallback;

    static void requestTransfer(TransferGiftCardActivity tg, String text) {
        String[] permissions = contactsPermissionForTransfer;
        if (PermissionUtils.hasSelfPermissions(tg, permissions)) {
            tg.lookupContactByEmail(text);
        } else {
            // The callback is saved before asking so the lookup can resume with the same text once
            // the result arrives.
            pendingTransferCallback = new ActivityCallback(tg, text);
            ActivityCompat.requestPermissions(tg, permissions, 3);
        }
    }

    static void requestContacts(TransferGiftCardActivity tg) {
        String[] permissions = contactsPermissionForCall;
        if (PermissionUtils.hasSelfPermissions(tg, permissions)) {
            tg.openContactPicker();
        } else {
            // Nothing is parked here; a grant for code 5 calls openContactPicker directly.
            ActivityCompat.requestPermissions(tg, permissions, 5);
        }
    }

    /**
     * Dispatches on the code that was passed to ActivityCompat.requestPermissions; codes other
     * than 3, 4 and 5 fall through every branch and do nothing.
     */
    static void onRequestPermissionsResult(TransferGiftCardActivity tg, int requestCode, int[] grantResults) {
        if (requestCode != 3) {
            if (requestCode != 4) {
                if (requestCode == 5) {
                    // Apps targeting below API 23 get permissions at install time, so if the
                    // permission is still missing the result is ignored and nothing runs.
                    if (tg.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(tg, contactsPermissionForCall)) {
                        return;
                    }
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        tg.openContactPicker();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(tg, contactsPermissionForCall)) {
                        tg.showContactsDenied();
                    }
                }
            } else {
                if (tg.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(tg, contactsPermissionForPick)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest pp;
                    pp = pendingPickCallback;
                    if (pp != null) {
                        pp.grant();
                    }

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(tg, contactsPermissionForPick)) {
                    tg.showContactsDenied();
                }
                // Cleared after both a grant and a denial, so a stale callback cannot run on a
                // later result.
                pendingPickCallback = null;
            }
        } else {
            if (tg.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(tg, contactsPermissionForTransfer)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest pp;
                pp = pendingTransferCallback;
                if (pp != null) {
                    pp.grant();
                }

            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(tg, contactsPermissionForTransfer)) {
                tg.showContactsDenied();
            }
            pendingTransferCallback = null;
        }
    }

    /**
     * Resumes a deferred email lookup. It holds the activity weakly, so a pending request does not
     * keep a destroyed activity alive, and each action returns quietly once the activity has been
     * collected.
     */
    private static final class ActivityCallback implements GrantableRequest {
        private final WeakReference<TransferGiftCardActivity> tgRef;
        private final String text;

        private ActivityCallback(TransferGiftCardActivity ref, String text) {
            this.tgRef = new WeakReference<>(ref);
            this.text = text;
        }

        @Override
        public void grant() {
            TransferGiftCardActivity target = this.tgRef.get();
            if (target == null) {
                return;
            }
            target.lookupContactByEmail(this.text);
        }

        @Override
        public void proceed() {
            TransferGiftCardActivity target = this.tgRef.get();
            if (target == null) {
                return;
            }
            // Re-issues the request with code 3, so the answer comes back through the transfer
            // branch.
            ActivityCompat.requestPermissions(target, contactsPermissionForTransfer, 3);
        }

        @Override
        public void cancel() {
            TransferGiftCardActivity target = this.tgRef.get();
            if (target == null) {
                return;
            }
            target.showContactsDenied();
        }
    }
}
