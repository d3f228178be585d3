// Stand-ins for the servers the app names, run on this machine (stubs/run starts them):
//  - download server (dl.speedhost.example:80): GET /speedtest20M.zip streams 20 MB;
//  - geocoding server (maps.google.com:80): GET /maps/api/geocode/json?latlng=LAT,LNG answers a
//    formatted_address built from the latlng it is given, no result for one off the globe;
//  - rank server (api.speedhost.example:443, HTTPS): keeps the download speeds of the last 1000
//    tests posted to /speedtest/rank/ and answers {"total":n,"broke":k}, k of them beaten.
// (The upload server is upload_server.py.) Each download connection is paced to STUB_RATE_KBPS
// KB/s (default 200), as the far link would be. Usage: java Servers.java KEYSTORE.p12 PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servers {

	static final int RATE = 1024 * Integer.parseInt(System.getenv().getOrDefault("STUB_RATE_KBPS", "200"));
	static final int CHUNK = 8192;
	static final Deque<Double> speeds = new ArrayDeque<>();

	public static void main(String[] args) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(80), 50);
		http.createContext("/speedtest20M.zip", Servers::download);
		http.createContext("/maps/api/geocode/json", Servers::geocode);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0])) {
			ks.load(in, args[1].toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, args[1].toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/speedtest/rank/", Servers::rank);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		System.out.println("stand-in servers ready");
	}

	/** Sleeps so that sent bytes, since start, stay at RATE per second. */
	static void pace(long start, long bytes) throws InterruptedException {
		long due = start + bytes * 1000L / RATE;
		long wait = due - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
	}

	static void download(HttpExchange ex) {
		long size = 20L * 1024 * 1024;
		try (OutputStream out = ex.getResponseBody()) {
			ex.getResponseHeaders().set("Content-Type", "application/zip");
			ex.sendResponseHeaders(200, size);
			byte[] buf = new byte[CHUNK];
			long start = System.currentTimeMillis();
			for (long sent = 0; sent < size; sent += buf.length) {
				out.write(buf);
				pace(start, sent + buf.length);
			}
		} catch (Exception e) {
			// the app closed the stream
		}
	}

	static void geocode(HttpExchange ex) throws java.io.IOException {
		Matcher m = Pattern.compile("latlng=(-?[0-9.]+),(-?[0-9.]+)").matcher(ex.getRequestURI().getQuery());
		String body;
		if (m.find() && Math.abs(Double.parseDouble(m.group(1))) <= 90
				&& Math.abs(Double.parseDouble(m.group(2))) <= 180) {
			body = "{\"results\":[{\"formatted_address\":\"位置(" + m.group(1) + "," + m.group(2)
					+ ") 附近\"}],\"status\":\"OK\"}";
		} else {
			body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
		}
		reply(ex, body);
	}

	static void rank(HttpExchange ex) throws java.io.IOException {
		String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\"speed\"\\s*:\\s*(-?[0-9.]+)").matcher(request);
		if (!m.find()) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		double speed = Double.parseDouble(m.group(1));
		int broke = 0;
		int total;
		synchronized (speeds) {
			for (double other : speeds) {
				if (speed > other) {
					broke++;
				}
			}
			speeds.addLast(speed);
			if (speeds.size() > 1000) {
				speeds.removeFirst();
			}
			total = speeds.size();
		}
		reply(ex, "{\"total\":" + total + ",\"broke\":" + broke + "}");
	}

	static void reply(HttpExchange ex, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
