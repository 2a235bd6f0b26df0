/*
 * Stand-in for the app's backend (app-backend.example: /app/requests/5days.php, 20days.php,
 * weather.php; dbhost.example: /app/requests/db_vers.php) and its image host
 * (www.image-host.example), which can't be had here. Listens on 127.0.0.1 port 80 and computes
 * every answer from data.tsv beside it and the current date in Vienna; images come from www/ by
 * path. A test's own PUT to a path sets the body of the next answer there, once (e.g. a backend
 * that answers nothing). Run: java stubs/backend/BackendStub.java stubs/backend
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {
	static final ZoneId VIENNA = ZoneId.of("Europe/Vienna");
	static Path dir;
	static final Map<String, byte[]> nextAnswers = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		dir = Path.of(args.length > 0 ? args[0] : "stubs/backend");
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			System.err.println("BackendStub: port 80 is taken (" + e.getMessage() + "); the server there answers.");
			return;
		}
		server.createContext("/", BackendStub::handle);
		server.start();
		System.out.println("BackendStub: listening on 127.0.0.1:80");
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (ex.getRequestMethod().equals("PUT")) {
			nextAnswers.put(path, ex.getRequestBody().readAllBytes());
			send(ex, 200, "text/plain", new byte[0]);
			return;
		}
		byte[] next = nextAnswers.remove(path);
		if (next != null) {
			send(ex, 200, "text/plain; charset=utf-8", next);
			return;
		}
		String body;
		switch (path) {
			case "/app/requests/db_vers.php":
				body = version(data());
				break;
			case "/app/requests/5days.php":
				body = events(rows(), 0, 5, true);
				break;
			case "/app/requests/20days.php":
				body = events(rows(), 5, 20, false);
				break;
			case "/app/requests/weather.php":
				body = weather(rows());
				break;
			default:
				Path file = dir.resolve("www").resolve(path.substring(1)).normalize();
				if (file.startsWith(dir.resolve("www")) && Files.isRegularFile(file)) {
					// Not image/*: the JVM that hosts the app would hand URL.getContent() an AWT image, not the stream Android gives.
					send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
		}
		send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] data() throws IOException {
		return Files.readAllBytes(dir.resolve("data.tsv"));
	}

	/** The data file's rows, comments and blank lines left out, each split at its tabs. */
	static List<String[]> rows() throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : new String(data(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	/** Changes whenever the data file changes. */
	static String version(byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data)).substring(0, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Events of the days from (inclusive) to (exclusive) after today; with venues, one latlng row a venue. */
	static String events(List<String[]> rows, int from, int to, boolean withVenues) {
		LocalDate today = LocalDate.now(VIENNA);
		Map<String, String[]> venues = new HashMap<>();
		StringBuilder json = new StringBuilder("[");
		for (String[] r : rows) {
			if (r[0].equals("venue")) {
				venues.put(r[1], r);
				if (withVenues) {
					long ts = System.currentTimeMillis() / 1000 + 24 * 3600;
					add(json, 9000 + venues.size(), "", "latlng", "", ts, r[4] + "#" + r[5], "0", r[2], "");
				}
			}
		}
		for (String[] r : rows) {
			int day = r[0].equals("event") ? Integer.parseInt(r[2]) : -1;
			if (day >= from && day < to) {
				String[] venue = venues.get(r[7]);
				long ts = today.plusDays(day).atTime(LocalTime.parse(r[3])).atZone(VIENNA).toEpochSecond();
				add(json, Integer.parseInt(r[1]), r[6], r[4], r[5], ts, venue[1], venue[3], venue[2], r[8]);
			}
		}
		return json.append("]").toString();
	}

	static void add(StringBuilder json, int id, String title, String kate, String genre, long ts, String location, String plz, String address, String img) {
		if (json.length() > 1) {
			json.append(",");
		}
		json.append("{\"id\":").append(id).append(",\"title\":").append(quote(title)).append(",\"kate\":").append(quote(kate))
				.append(",\"genre\":").append(quote(genre)).append(",\"ts\":").append(ts).append(",\"location\":").append(quote(location))
				.append(",\"plz\":").append(plz).append(",\"address\":").append(quote(address)).append(",\"img\":").append(quote(img)).append("}");
	}

	/** A JSON string, with everything outside ASCII escaped. */
	static String quote(String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				q.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				q.append(String.format("\\u%04x", (int) c));
			} else {
				q.append(c);
			}
		}
		return q.append("\"").toString();
	}

	/** The next 10 days: degrees, then codes, each followed by "#". */
	static String weather(List<String[]> rows) {
		String[] grad = new String[10];
		String[] code = new String[10];
		for (String[] r : rows) {
			if (r[0].equals("weather")) {
				grad[Integer.parseInt(r[1])] = r[2];
				code[Integer.parseInt(r[1])] = r[3];
			}
		}
		return String.join("#", grad) + "#!" + String.join("#", code) + "#";
	}
}
