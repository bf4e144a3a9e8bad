/*
 * Feeds raw packets into a real SISPService and collects its MESSAGE_RECEIVED local broadcasts, to
 * check how frames are joined up by their declared byte length and how outgoing frames get their
 * length field. feed idles the main looper after each packet, so any broadcast has been delivered
 * before the assertions run.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SISPServiceTest {

    /**
     * Filled by the receiver registered in setUp, in delivery order.
     */
    private final List<Intent> received = new ArrayList<>();
    private SISPService service;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        service = Robolectric.buildService(SISPService.class).create().get();
        // getRemoteDevice only makes a device object for the address, with no connection, which is
        // enough as the argument to onDataReceived.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(SISPService.MESSAGE_RECEIVED));
    }

    private void feed(String packet) {
        service.onDataReceived(device, packet.getBytes(StandardCharsets.UTF_8));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void frameSplitOverPacketsIsDeliveredOnceWhenLengthIsReached() {
        // "$A;26;;;;;SM;T:21.5,Eco:0;" is 26 bytes; the routing field straddles packets 2 and 3
        feed("$A;26;;;");
        // After 8 + 3 = 11 of the 26 declared bytes, nothing is delivered yet.
        feed(";;S");
        assertEquals(0, received.size());

        feed("M;T:21.5,Eco:0;");
        assertEquals(1, received.size());
        assertEquals("$A;26;;;;;SM;T:21.5,Eco:0;", received.get(0).getStringExtra(SISPService.EXTRA_MESSAGE));
        assertEquals("SM", received.get(0).getStringExtra(SISPService.EXTRA_MESSAGE_TYPE));

        // the next packet starts a new frame
        feed("$A;16;;;;;Idle;;");
        // $A;16;;;;;Idle;; is exactly 16 bytes, so it is delivered whole; its type is the seventh
        // semicolon field, as SM was above.
        assertEquals(2, received.size());
        assertEquals("Idle", received.get(1).getStringExtra(SISPService.EXTRA_MESSAGE_TYPE));
    }

    @Test
    public void unreadableOrMissingLengthDropsThePacketAndTheNextFrameStartsClean() {
        // x1 does not parse as a number, so this packet is dropped and nothing stays buffered.
        feed("$A;x1;;;;;S;T:21;");
        assertEquals(0, received.size());
        // This packet has no complete length field and is dropped as well.
        feed("$A;1");
        assertEquals(0, received.size());

        // 17 bytes declared and 17 sent, so the frame arrives intact after the two dropped
        // packets.
        feed("$A;17;;;;;S;T:21;");
        assertEquals(1, received.size());
        assertEquals("$A;17;;;;;S;T:21;", received.get(0).getStringExtra(SISPService.EXTRA_MESSAGE));
    }

    @Test
    public void sentFrameLengthFieldIsTheFrameByteLength() {
        // $A;21;;;;;R;TLogHour; is 21 bytes, a count that includes its own two digits.
        assertEquals("$A;21;;;;;R;TLogHour;", SISPService.sendGeneralMessage("R", "TLogHour"));
        // across the two- to three- and three- to four-digit boundaries
        StringBuilder data = new StringBuilder("\u00e6");
        for (int i = 0; i < 1000; i++, data.append('x')) {
            String frame = SISPService.sendGeneralMessage("W", data.toString());
            // Field 1 after splitting on semicolons is the declared length.
            int declared = Integer.parseInt(frame.split(";")[1]);
            assertEquals(frame, frame.getBytes(StandardCharsets.UTF_8).length, declared);
        }
    }
}
