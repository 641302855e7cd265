/*
 * Drives UpdateService the way the app starts it, with the download address in the intent's "url"
 * extra. A download served by the test backend must end with the service stopping itself and an
 * ACTION_VIEW intent of the package-archive type pointing at a non-empty app-update.apk. A
 * download from a port with nothing listening must also stop the service, but start no activity. A
 * null intent, as after a sticky restart, must start nothing.
 */
package com.calrofen.groupon.sys.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrofen.groupon.Harness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.ServerSocket;

/** The download the settings screen's version check starts (SettingTest covers the check itself). */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Rule
    public Harness app = new Harness();

    /**
     * The service is created and then started with flags 0 and startId 1. The download ends later,
     * so callers wait on stopSelf rather than on this return.
     */
    private UpdateService download(String url) {
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class,
                new Intent().putExtra("url", url)).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void aCompleteDownloadGoesToTheInstallerAndAFailedOneDoesNot() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        UpdateService done = download(app.backend.baseUrl() + "download/app-update.apk");
        // Stopping itself marks the end of the download on both paths, so it is what the test
        // waits for before looking at started activities.
        Harness.waitFor(() -> shadowOf(done).isStoppedBySelf());
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a local file path, so the downloaded file can be checked
        // directly on disk.
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().equals("app-update.apk") && apk.length() > 0);

        // Binding to port 0 picks a free port, and closing the socket at the end of the try leaves
        // that port with nothing to connect to.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UpdateService failed = download("http://127.0.0.1:" + closedPort + "/download/app-update.apk");
        Harness.waitFor(() -> shadowOf(failed).isStoppedBySelf());
        // Null here means the failed download started no installer activity at all.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theSystemsRestartWithoutAnIntentStartsNothing() {
        // The service is only created here, so the test can call onStartCommand itself with a null
        // intent.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // a sticky service killed with its process comes back with a null intent
        service.onStartCommand(null, 0, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
