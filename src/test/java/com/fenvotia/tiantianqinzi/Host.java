/*
 * Static helpers shared by the Robolectric tests: a bounded wait that pumps the main looper while
 * app threads run, and a fake outage through a 503 proxy with its undoing. Also a settable
 * installed version and pixel probes for comparing images.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the tests need of the host: time passing, the network failing, the installed version, pixels. */
final class Host {
	private static final ProxySelector NORMAL = ProxySelector.getDefault();
	private static ServerSocket broken;

	/** Runs the main looper, 100 ms at a time, while the app's threads work, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 steps, giving 50 seconds of looper time and about 10 seconds of real sleep
		// so worker threads can progress.
		for (int step = 0; step < 500 && !done.getAsBoolean(); step++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Fails the calling test when the condition still does not hold.
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Every request then goes through a proxy that answers 503, as if the server were down. */
	static void serverDown() throws IOException {
		// Port 0 takes any free port on the loopback address.
		broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final ServerSocket socket = broken;
		new Thread(() -> {
			while (true) {
				// Each connection gets one 503 reply and is closed. Closing the server socket
				// makes accept throw, which ends the thread.
				try (Socket client = socket.accept(); OutputStream out = client.getOutputStream()) {
					out.write("HTTP/1.1 503 Down\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
				} catch (IOException e) {
					return;
				}
			}
		}).start();
		// HttpURLConnection consults the default selector, so every request in the process goes to
		// this proxy; HttpUtils turns the 503 into an IOException.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort())));
	}

	/** Sets the versionCode that the host reports for the app. */
	static void installedVersion(int versionCode) {
		// Changes the package manager's stored record in place, so later version queries see the
		// new value.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.fenvotia.tiantianqinzi").versionCode = versionCode;
	}

	/** The top-left pixel of a drawable resource, to tell the placeholder images apart. */
	static int pixel(int drawableId) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
	}

	/** The top-left pixel that a bitmap drawable shows. */
	static int pixel(Drawable drawable) {
		// Accepts bitmap drawables only; any other type fails the cast.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	static void serverUp() throws IOException {
		// Restores the selector saved at class load; this also works when no outage was set.
		ProxySelector.setDefault(NORMAL);
		if (broken != null) {
			broken.close();
			broken = null;
		}
	}
}
