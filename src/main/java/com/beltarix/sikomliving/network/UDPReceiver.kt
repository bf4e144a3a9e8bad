/*
 * Listens on a UDP port on a background thread for a datagram carrying a marked key, hands the key
 * to the callback's onSuccess and closes the socket. If ten seconds pass with no datagram, the
 * task cancels itself so that onCancelled closes the socket and calls onTimeout. Datagrams without
 * the marker are logged and ignored, and each new receive call starts the timeout again.
 */
package com.beltarix.sikomliving.network

import android.os.AsyncTask
import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketTimeoutException

class UDPReceiver(private val port: Int, var callback: UDPReceiverCallback) :
    AsyncTask<Any, Any, Any?>() {
    private lateinit var clientSocket: DatagramSocket

    protected override fun doInBackground(vararg objects: Any?): Any? {
        Log.i(kTag, "Listening for local control key...")
        clientSocket = DatagramSocket(port)
        clientSocket.soTimeout = 10000 // Set socket timeout to 10 seconds

        var receivingData = true
        while (receivingData) {
            try {
                // A fresh 1024-byte buffer is used for each datagram, and longer datagrams are cut
                // to this size.
                val receiveData = ByteArray(1024)
                val receivePacket = DatagramPacket(receiveData, receiveData.size)
                try {
                    clientSocket.receive(receivePacket)
                } catch (e: SocketTimeoutException) {
                    // Socket timed out; cancelling closes the socket, then exit the loop
                    cancel(true)
                    break
                }
                val incomingData =
                    String(receivePacket.getData(), 0, receivePacket.getLength(), Charsets.UTF_8)
                if (incomingData.contains("SIKOMKEY:")) {
                    // For "SIKOMKEY:abc123" the split gives ["SIKOMKEY", "abc123"], so the key is
                    // "abc123"; onSuccess runs on this background thread.
                    val receivedKey = incomingData.split(":")[1]
                    callback.onSuccess(receivedKey)

                    // Stop receiving data
                    receivingData = false
                    // Close socket
                    clientSocket.close()
                } else {
                    Log.i(
                        kTag,
                        "Discarding garbage data received on port $port: $incomingData"
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
        return null
    }

    override fun onCancelled() {
        // Runs after cancel(true) and is the only place the timeout path closes the socket,
        // because the loop breaks without closing it.
        super.onCancelled()
        // Close the socket
        clientSocket.close()
        // Call onTimeout() on the callback
        callback.onTimeout()
    }

    interface UDPReceiverCallback {
        fun onSuccess(key: String)
        abstract fun onTimeout()
    }

    companion object {
        private const val kTag = "SL"
    }
}
