/*
 * Collects display and click notifications per view, sends them, and ties prefetch requests to the
 * arrival of a config event. Records go through a(view, token, type), which either appends a token
 * to the matching stored entry or builds a new one via h(). a() sends the stored entries through
 * c() and then swaps in a fresh collection under the same lock. Prefetch starts in a(boolean),
 * while b() hides a view and starts a 2-second timer that marks a timeout in c_3 if b(boolean) is
 * not called with the config event first. Responses arrive in a(String, String, boolean, boolean),
 * which registers the returned views and, for non-deferred requests, ends in c(boolean), which
 * shows the view again.
 */
package com.adobe.target.mobile;

import android.os.CountDownTimer;
import android.view.View;

import com.adobe.marketing.mobile.TargetParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class n {
    /**
     * Current notification collection; read and replaced only through the synchronized f() and
     * a(aa.a), so a flush and a record never interleave.
     */
    private volatile aa.a d;
    private aa e;
    private ao b_2;
    private a a_2;
    /**
     * Set to true only by the timer's onFinish; b(boolean) reads it to tell a late config event
     * from a timely one, then clears it.
     */
    private volatile boolean c_3;

    // when an SDK config event is expected, a 2s timer is started.
    private CountDownTimer f = new CountDownTimer(2000, 2000) {
        public void onTick(final long millisUntilFinished) {
            // ignore
        }

        public void onFinish() {
            // Does nothing if a_2.b() is true or the host's b flag has already been cleared by
            // b(boolean), so a timer firing after the config event is a no-op.
            if (a_2.b() || !a_2.b) {
                return;
            }
            ap.b(k.a, "Prefetch - timed out waiting for SDK config event");
            // Passes false so that no delivery is attempted when the wait times out; the view is
            // still made visible again.
            d(true);
            c(false);
        }
    };

    n(a host) {
        this.a_2 = host;
        this.e = new d();
        // Starts with an empty collection, so f() never returns null before the first flush.
        a(e.b("[]"));
        this.b_2 = ao.a();
    }

    // finds the recorded notification for the given view name and notification type
    private aa.b a(final String viewName, final ad.c type) throws z {
        // Returns the first entry whose "view" name equals viewName and whose type field equals
        // type.a(); entries without a "view" object are skipped; null means no match.
        final aa.a notifications = f();

        for (int i = 0; i < notifications.a(); i++) {
            aa.b curr = notifications.b(i);
            aa.b view = curr.b("view");
            String  str = curr.b(ad.a.TYPE.a(), null);
            if (view != null) {
                String name = view.b("name", null);
                if (!l.a(name) && name.equals(viewName) && str.equals(type.a())) {
                    return curr;
                }
            }
        }

        return null;
    }

    private synchronized void a(final aa.a notifications) {
        this.d = notifications;
    }

    // adds the token to an existing notification for the view, or records a new notification
    private synchronized void a(final ai view, final String token, final ad.c type) throws z {
        aa.b notif  = a(view.b(), type);

        if (notif != null) {
            // An existing entry is left unchanged when the token fails the l.a check; a new entry
            // is still created without a tokens array.
            if (l.a(token)) {
                // record failed because of missing token
                return;
            }
            // Creates the tokens array on first use, so a second click on the same view appends to
            // the array instead of creating a second entry.
            if (notif.a(ad.a.TOKENS.a()) == null) {
                aa.a tokens = e.b("[]");
                notif.a(ad.a.TOKENS.a(), tokens);
            }

            notif.c(ad.a.TOKENS.a()).a(token);
            return;
        }

        // New entries carry the ID and timestamp from h() plus any merged parameters, then the
        // type and the view built by b(ai).
        notif = h();
        notif.a(ad.a.TYPE.a(), type.a());
        notif.a(ad.a.VIEW.a(), b(view));
        if (!l.a(token)) {
            final aa.a tokens = e.b("[]");
            tokens.a(token);
            notif.a(ad.a.TOKENS.a(), tokens);
        }

        d.a(notif);
    }

    /**
     * Routes each valid view by name to aj.a for impressions or m.a otherwise, then calls
     * as.a(name).e(); a null list does nothing.
     */
    private void a(final List<ai> views, final boolean isImpression) {
        if (views == null) {
            return;
        }

        for (ai view : views) {
            if (!a(view)) {
                ap.a(k.a, "Discarding invalid view");
                continue;
            }

            final String name = view.b();
            if (isImpression) {
                aj.a(name, view);
            } else {
                m.a(name, view);
            }

            as.a(view.b()).e();
        }
    }

    private boolean a(final ai view) {
        // A view is valid only if it is non-null and l.a returns false for both its c() and b()
        // values.
        return view != null && !l.a(view.c()) && !l.a(view.b());
    }

    /**
     * "name" is always written; "id", "key" and "state" are added only when a(), c() and d() are
     * non-null.
     */
    private aa.b b(final ai view) throws z {
        final aa.b json = e.a("{}");
        json.a("name", view.b());

        if (view.a() != null) {
            json.a("id", view.a());
        }

        if (view.c() != null) {
            json.a("key", view.c());
        }

        if (view.d() != null) {
            json.a("state", view.d());
        }

        return json;
    }

    /**
     * Converts each entry to a map through its string form and keeps only non-empty maps; any
     * exception drops the whole batch.
     */
    private void c() {

        if (l.a(f())) {
            ap.a(k.a, "No notifications to send");
            return;
        }

        List<Object> list = new ArrayList<Object>();

        aa.a array = f();

        try {
            for (int i = 0 ; i < array.a(); i++) {
                aa.b tmpJsonObj = array.b(i);
                Map<String, Object> map = o.a(tmpJsonObj.toString(), this.e);
                if (map != null && map.size() > 0) {
                    list.add(map);
                }
            }

        } catch (Exception e) {
            ap.a(k.a, "Notification serialization failed: " + e.getMessage());
            return;
        }

        // Conversion runs even when b_2.m() is false; the list is then discarded.
        if (b_2.m()) {
            TargetVECExtension.dispatchDeliveryNotificationEvent(list);
        }
    }

    private void c(final boolean shouldDeliver) {

        // Shows the view hidden by d(); the 10 ms delay matches the one used for hiding.
        this.a_2.l().postDelayed(h, 10);

        a_2.a(false);

        // Delivery runs only when shouldDeliver is true and am.a() is DELIVERY; the timeout and
        // error-free prefetch paths pass false.
        if (am.a() == am.DELIVERY && shouldDeliver) {
            a_2.a();
        }
    }

    private void d() {
        this.a_2.l().postDelayed(g, 10);
    }

    private synchronized void d(boolean pending) {
        this.c_3 = pending;
    }

    private void e() {
        c(true);
    }

    private synchronized aa.a f() { return d; }

    private final Runnable  g = new Runnable() {
        @Override
        public void run() {
            final View view = ba.b(a_2.j());
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    };

    private final Runnable h = new Runnable() {
        @Override
        public void run() {
            final View view = ba.b(a_2.j());
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    };

    private aa.b g() {
        // Falls back to an empty object so h() always merges against a non-null value.
        aa.b params = o.a(o.a(b_2, true), e);

        if (params == null) {
            params = e.a("{}");
        }

        return params;
    }

    private aa.b h() throws z {
        aa.b notif = e.a("{}");
        notif.a(ad.a.ID.a(), l.a());
        notif.a(ad.a.TIMESTAMP.a(), System.currentTimeMillis());

        final aa.b params = g();
        final aa.b mergedRequest = o.a(notif, params, e);

        // reset the parameters once they were merged into the notification
        b_2.b((TargetParameters) null);

        return mergedRequest;
    }

    private synchronized boolean i() { return c_3; }

    private boolean j() {
        if (b_2.q().equals(((k.b) null).OPTEDIN.a()))  return true;
        // Check target's global privacy
        ap.c(k.a, "Global Privacy status is not optedIn.");
        return false;
    }

    /**
     * Flush: skipped unless opted in and b_2.b() passes the l.a check with false; the stored
     * entries are kept until then.
     */
    void a() {

        if(!j()) {
            return;
        }

        if(l.a(b_2.b())) {
            ap.b(k.a, "No Target configuration found, notifications will be sent only " +
                    "when configuration is received via event.");
            return;
        }

        synchronized (this) {
            c();
            a(e.b("[]"));
        }
    }

    void a(final ai view, final String token) throws z {
        a(view, token, ad.c.DISPLAY);
    }

    // handles the response of a prefetch request
    void a(final String error, final String responseString, final boolean isDifferedDisplayNotification, final boolean isImpression) {
        if (isDifferedDisplayNotification) {
            if (!l.a(error)) {
                ap.b(k.a, "Target prefetch error: " + error);
            } else {
                a(o.b(responseString, e), isImpression);
            }
        } else {
            if (!l.a(error)) {
                ap.b(k.a, "Target prefetch error: " + error);
                // A failed non-deferred request still calls c(true), so the hidden view is shown
                // again.
                c(true);
            } else {
                a(o.b(responseString, e), isImpression);
                e();
            }
        }
    }

    void a(final boolean isDifferedDisplayNotification) {

        if (!j()){
            c(false);
            return;
        }

        // Only non-deferred requests hide the view and flag the host; deferred display requests
        // leave the view as it is.
        if (!isDifferedDisplayNotification) {
            a_2.a(true);
            d();
        }

        // early fail while we are waiting for config
        if (this.a_2.b) {
            ap.c(k.a, "Target prefetch error: offers can only be prefetched after a Target configuration event is received");
            c(false);
            return;
        }

        if (b_2.m()) {
            TargetVECExtension.dispatchPrefetchRequestEvent(isDifferedDisplayNotification);
            b_2.b((TargetParameters) null);
            return;
        }

        c(false);
    }

    void b() {
        d();
        d(false);
        this.f.start();
    }

    void b(final ai view, final String token) throws z {
        a(view, token, ad.c.CLICK);
    }
    // called in the event of an SDK config event
    // clear prefetch timer if preset, mark that we're no longer awaiting on config event
    void b(final boolean isDifferedDisplayNotification) {
        if (!this.a_2.b) {
            if (isDifferedDisplayNotification) {
                a(true);
            }

            return;
        }

        this.a_2.b = false;
        this.f.cancel();

        if (i()) {
            d(false);
        } else {
            if (this.b_2.m() && !this.b_2.n()) {
                a(false);
                return;
            }
            this.c(false);
        }

        // request Target view offers
        a(true);
    }
}
