/*
 * CpnService runs under Robolectric with VpnService.Builder replaced by ShadowBuilder. The test
 * checks that a disconnect before any connect gives START_NOT_STICKY, and that a connect gives
 * START_STICKY and builds the tunnel off the main thread with the expected settings. It then
 * checks that a later disconnect closes the descriptor. The shadow's static fields carry what the
 * service's worker thread did back to the test.
 */
package com.jalbelio.lamp.service;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static org.junit.Assert.*;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CpnServiceTest.ShadowBuilder.class)
public class CpnServiceTest {

    /** The platform's tunnel builder needs libcore parts a JVM lacks: this one records the calls and gives a descriptor that records its closing. */
    @Implements(VpnService.Builder.class)
    public static class ShadowBuilder {
        /**
         * These fields are static because the test has no handle on the shadow instance. Nothing
         * here resets them, so a further test in this class would see earlier values.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * The two volatile fields are written on the service's worker thread and read on the test
         * thread.
         */
        static volatile Thread thread;
        static volatile boolean closed;
        @RealObject
        private VpnService.Builder real;

        private VpnService.Builder call(String what) {
            calls.add(what);
            return real;
        }

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefix) {
            return call("address " + address + "/" + prefix);
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefix) {
            return call("route " + address + "/" + prefix);
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return call("dns " + address);
        }

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String name) {
            return call("disallowed " + name);
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            // ParcelFileDescriptor needs a real open descriptor, which a read-only temporary file
            // supplies. The file is removed when the JVM exits.
            File file = File.createTempFile("tun", null);
            file.deleteOnExit();
            // The calling thread is recorded so the test can prove establish did not run on the
            // main looper's thread.
            thread = Thread.currentThread();
            // The subclass's close only sets the flag and does not close the wrapped descriptor.
            // The flag is how the test sees the service closing its tunnel.
            return new ParcelFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                @Override
                public void close() {
                    closed = true;
                }
            };
        }
    }

    @Test
    public void startBuildsTheTunnelOffTheMainThreadAndStopClosesIt() {
        CpnService service = Robolectric.buildService(CpnService.class).create().get();
        // A disconnect before any connect must not fail, and it asks not to be restarted.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(CpnService.ACTION_DISCONNECT), 0, 1));
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(CpnService.ACTION_CONNECT), 0, 2));
        // The service's private descriptor field is read by reflection. It becoming non-null marks
        // the worker's establish as finished, with up to 5 s allowed.
        idleUntil(() -> ReflectionHelpers.getField(service, "mParcelFileDescriptor") != null, 5000);
        assertNotEquals(Looper.getMainLooper().getThread(), ShadowBuilder.thread);
        // The expected string also fixes the order of the calls: address, route, DNS server, then
        // the app's own package excluded.
        assertEquals("[address 192.168.1.100/16, route 192.168.5.252/31, dns 114.114.114.114, disallowed com.jalbelio.lamp]",
                ShadowBuilder.calls.toString());
        // The descriptor is still open before the disconnect, so the closing checked next comes
        // from that disconnect.
        assertFalse(ShadowBuilder.closed);
        service.onStartCommand(new Intent(CpnService.ACTION_DISCONNECT), 0, 3);
        assertTrue(ShadowBuilder.closed);
    }
}
