package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** What the tests need of the host: time passing, and the network failing. */
final class Host {
	private static final ProxySelector NORMAL = ProxySelector.getDefault();
	private static ServerSocket broken;

	/** Runs the main looper, 100 ms at a time, while the app's threads work, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int step = 0; step < 500 && !done.getAsBoolean(); step++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Every request then goes through a proxy that answers 503, as if the server were down. */
	static void serverDown() throws IOException {
		broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final ServerSocket socket = broken;
		new Thread(() -> {
			while (true) {
				try (Socket client = socket.accept(); OutputStream out = client.getOutputStream()) {
					out.write("HTTP/1.1 503 Down\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
				} catch (IOException e) {
					return;
				}
			}
		}).start();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort())));
	}

	static void serverUp() throws IOException {
		ProxySelector.setDefault(NORMAL);
		if (broken != null) {
			broken.close();
			broken = null;
		}
	}
}
