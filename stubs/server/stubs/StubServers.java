// Stand-ins for the three servers the app calls, which can't be had here: the weather API, the
// news API and the ad server. Each listens on port 80 of its own loopback address (stubs/hosts
// maps the app's host names to them) and computes its answers from the data files in stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServers {
	static final String WEATHER = "127.0.0.2", NEWS = "127.0.0.3", ADS = "127.0.0.4";
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

	private static final List<HttpServer> running = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		start("stubs/data");
		System.out.println("stand-in servers on " + WEATHER + ", " + NEWS + " and " + ADS + ", port 80");
	}

	/** Starts the three servers, reading their data from dataDir. */
	public static synchronized void start(String dataDir) throws IOException {
		if (!running.isEmpty()) {
			return;
		}
		try {
			JSONObject weather = new JSONObject(read(dataDir + "/cities.json"));
			JSONArray news = new JSONArray(read(dataDir + "/news.json"));
			JSONArray ads = new JSONArray(read(dataDir + "/ads.json"));
			serve(WEATHER, ex -> weather(ex, weather));
			serve(NEWS, ex -> news(ex, news));
			serve(ADS, ex -> ads(ex, ads));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public static synchronized void stop() {
		for (HttpServer s : running) {
			s.stop(0);
		}
		running.clear();
	}

	interface Handler {
		void handle(HttpExchange ex) throws Exception;
	}

	private static void serve(String address, Handler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.createContext("/", ex -> {
			try {
				handler.handle(ex);
			} catch (Exception e) {
				reply(ex, 500, "application/json", json("Code", "ServerError", "Message", String.valueOf(e)));
			}
		});
		server.start();
		running.add(server);
	}

	// ---------------------------------------------------------------- weather

	static void weather(HttpExchange ex, JSONObject data) throws Exception {
		String path = ex.getRequestURI().getRawPath();
		Map<String, String> q = query(ex);
		Matcher m;
		if (path.endsWith("/locations/v1/cities/autocomplete")) {
			String text = q.getOrDefault("q", "").toLowerCase();
			JSONArray found = new JSONArray();
			JSONArray cities = data.getJSONArray("cities");
			for (int i = 0; i < cities.length() && !text.isEmpty(); i++) {
				JSONObject c = cities.getJSONObject(i);
				if (c.getString("Name").toLowerCase().startsWith(text)) {
					found.put(new JSONObject().put("Key", c.getString("Key")).put("LocalizedName", c.getString("Name"))
							.put("Country", new JSONObject().put("ID", c.getString("CountryID")).put("LocalizedName", c.getString("Country"))));
				}
			}
			reply(ex, 200, "application/json", found.toString());
			return;
		}
		if ((m = Pattern.compile("/currentconditions/v1/(\\w+)\\.json").matcher(path)).matches()) {
			JSONObject c = city(data, m.group(1));
			if (c != null) {
				reply(ex, 200, "application/json", new JSONArray().put(current(c, data, q.get("language"))).toString());
				return;
			}
		} else if ((m = Pattern.compile("/forecasts/v1/daily/(\\d+)day/(\\w+)").matcher(path)).matches()) {
			JSONObject c = city(data, m.group(2));
			if (c != null) {
				reply(ex, 200, "application/json", daily(c, data, q.get("language"), Integer.parseInt(m.group(1))).toString());
				return;
			}
		} else if ((m = Pattern.compile("/forecasts/v1/hourly/(\\d+)hour/(\\w+)").matcher(path)).matches()) {
			JSONObject c = city(data, m.group(2));
			if (c != null) {
				reply(ex, 200, "application/json", hourly(c, data, q.get("language"), Integer.parseInt(m.group(1))).toString());
				return;
			}
		} else if ((m = Pattern.compile("/alerts/v1/(\\w+)\\.json").matcher(path)).matches()) {
			if (city(data, m.group(1)) != null) {
				// Any known city gets an empty alert list here, so the app is never shown an
				// alert, while a live alert service lists the alerts in force. An unknown key
				// still falls through to the 400 reply.
				reply(ex, 200, "application/json", "[]");
				return;
			}
		} else {
			reply(ex, 404, "application/json", json("Code", "ResourceNotFound", "Message", "No such path: " + path));
			return;
		}
		reply(ex, 400, "application/json", json("Code", "400", "Message", "Invalid location key."));
	}

	static JSONObject city(JSONObject data, String key) throws JSONException {
		JSONArray cities = data.getJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			if (cities.getJSONObject(i).getString("Key").equals(key)) {
				return cities.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject current(JSONObject c, JSONObject data, String lang) throws JSONException {
		ZonedDateTime now = ZonedDateTime.now(ZoneId.of(c.getString("TimeZone"))).truncatedTo(ChronoUnit.SECONDS);
		boolean day = isDaylight(c, now);
		double speed = c.getDouble("Wind"), gust = c.getDouble("WindGust");
		int degrees = c.getInt("WindDirection");
		String[] compass = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
		String direction = compass[(int) Math.round(degrees / 22.5) % 16];
		int uv = c.getInt("UVIndex");
		return new JSONObject()
				.put("LocalObservationDateTime", now.format(ISO))
				.put("WeatherText", text(data, c.getString(day ? "DayText" : "NightText"), lang))
				.put("WeatherIcon", c.getInt(day ? "DayIcon" : "NightIcon"))
				.put("IsDayTime", day)
				.put("Temperature", units(c.getDouble("Temperature"), "C", 17, celsiusToF(c.getDouble("Temperature")), "F", 18))
				.put("DewPoint", units(c.getDouble("DewPoint"), "C", 17, celsiusToF(c.getDouble("DewPoint")), "F", 18))
				.put("RelativeHumidity", c.getInt("Humidity"))
				.put("Wind", new JSONObject().put("Direction", new JSONObject().put("Degrees", degrees).put("Localized", direction).put("English", direction))
						.put("Speed", units(speed, "km/h", 7, round(speed * 0.621371, 1), "mi/h", 9)))
				.put("WindGust", new JSONObject().put("Speed", units(gust, "km/h", 7, round(gust * 0.621371, 1), "mi/h", 9)))
				.put("UVIndex", uv)
				.put("UVIndexText", uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : "Very High")
				.put("Visibility", units(c.getDouble("Visibility"), "km", 6, round(c.getDouble("Visibility") * 0.621371, 1), "mi", 2))
				.put("CloudCover", c.getInt("CloudCover"))
				.put("Pressure", units(c.getDouble("Pressure"), "mb", 14, round(c.getDouble("Pressure") * 0.02953, 2), "inHg", 12));
	}

	static JSONObject daily(JSONObject c, JSONObject data, String lang, int days) throws JSONException {
		ZoneId zone = ZoneId.of(c.getString("TimeZone"));
		LocalDate today = LocalDate.now(zone);
		JSONArray list = new JSONArray();
		for (int i = 0; i < days; i++) {
			LocalDate date = today.plusDays(i);
			// the stored high and low for today, a degree up or down on the following days
			double shift = i == 0 ? 0 : (i % 3) - 1;
			ZonedDateTime[] sun = sun(c, date);
			long age = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 6), date) % 30;
			list.put(new JSONObject()
					.put("Date", date.atTime(7, 0).atZone(zone).format(ISO))
					.put("Sun", new JSONObject().put("Rise", sun[0].format(ISO)).put("Set", sun[1].format(ISO)))
					.put("Moon", new JSONObject().put("Age", age).put("Phase", age < 2 || age > 28 ? "New" : age < 14 ? "Waxing" : age < 16 ? "Full" : "Waning"))
					.put("Temperature", new JSONObject()
							.put("Minimum", new JSONObject().put("Value", celsiusToF(c.getDouble("Low") + shift)).put("Unit", "F").put("UnitType", 18))
							.put("Maximum", new JSONObject().put("Value", celsiusToF(c.getDouble("High") + shift)).put("Unit", "F").put("UnitType", 18)))
					.put("Day", phrase(data, c, "Day", lang))
					.put("Night", phrase(data, c, "Night", lang)));
		}
		String headline = String.format("%s, %d to %d \u00b0C", text(data, c.getString("DayText"), lang), Math.round(c.getDouble("Low")), Math.round(c.getDouble("High")));
		return new JSONObject().put("Headline", new JSONObject().put("EffectiveDate", today.atTime(7, 0).atZone(zone).format(ISO))
				.put("Text", headline).put("Category", "")).put("DailyForecasts", list);
	}

	static JSONArray hourly(JSONObject c, JSONObject data, String lang, int hours) throws JSONException {
		ZonedDateTime hour = ZonedDateTime.now(ZoneId.of(c.getString("TimeZone"))).truncatedTo(ChronoUnit.HOURS);
		double low = c.getDouble("Low"), high = c.getDouble("High");
		JSONArray list = new JSONArray();
		for (int i = 1; i <= hours; i++) {
			ZonedDateTime t = hour.plusHours(i);
			boolean day = isDaylight(c, t);
			// warmest at 15:00, coldest at 03:00
			double celsius = (low + high) / 2 + (high - low) / 2 * Math.cos(2 * Math.PI * (t.getHour() - 15) / 24);
			list.put(new JSONObject()
					.put("DateTime", t.format(ISO))
					.put("EpochDateTime", t.toEpochSecond())
					.put("WeatherIcon", c.getInt(day ? "DayIcon" : "NightIcon"))
					.put("IconPhrase", text(data, c.getString(day ? "DayText" : "NightText"), lang))
					.put("IsDaylight", day)
					.put("Temperature", new JSONObject().put("Value", celsiusToF(celsius)).put("Unit", "F").put("UnitType", 18)));
		}
		return list;
	}

	static JSONObject phrase(JSONObject data, JSONObject c, String part, String lang) throws JSONException {
		String phrase = text(data, c.getString(part + "Text"), lang);
		return new JSONObject().put("Icon", c.getInt(part + "Icon")).put("IconPhrase", phrase).put("ShortPhrase", phrase);
	}

	/** The condition in the asked language, English where the data has no translation. */
	static String text(JSONObject data, String english, String lang) throws JSONException {
		JSONObject t = data.getJSONObject("conditions").optJSONObject(english);
		return t != null && lang != null && t.has(lang) ? t.getString(lang) : english;
	}

	static boolean isDaylight(JSONObject c, ZonedDateTime t) throws JSONException {
		ZonedDateTime[] sun = sun(c, t.toLocalDate());
		return t.isAfter(sun[0]) && t.isBefore(sun[1]);
	}

	/** Sunrise and sunset for the city on that date, by NOAA's approximate solar equations. */
	static ZonedDateTime[] sun(JSONObject c, LocalDate date) throws JSONException {
		double lat = Math.toRadians(c.getDouble("Latitude")), lon = c.getDouble("Longitude");
		double g = 2 * Math.PI / 365 * (date.getDayOfYear() - 1);
		double eqtime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g) - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g) + 0.000907 * Math.sin(2 * g)
				- 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
		double ha = Math.toDegrees(Math.acos(Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl)));
		ZoneId zone = ZoneId.of(c.getString("TimeZone"));
		ZonedDateTime midnight = date.atStartOfDay(ZoneId.of("UTC"));
		return new ZonedDateTime[] {
				midnight.plusSeconds((long) ((720 - 4 * (lon + ha) - eqtime) * 60)).withZoneSameInstant(zone),
				midnight.plusSeconds((long) ((720 - 4 * (lon - ha) - eqtime) * 60)).withZoneSameInstant(zone) };
	}

	static JSONObject units(double metric, String mUnit, int mType, double imperial, String iUnit, int iType) throws JSONException {
		return new JSONObject()
				.put("Metric", new JSONObject().put("Value", round(metric, 1)).put("Unit", mUnit).put("UnitType", mType))
				.put("Imperial", new JSONObject().put("Value", imperial).put("Unit", iUnit).put("UnitType", iType));
	}

	static double celsiusToF(double celsius) {
		return Math.round(celsius * 9 / 5 + 32);
	}

	static double round(double value, int places) {
		double f = Math.pow(10, places);
		return Math.round(value * f) / f;
	}

	// ---------------------------------------------------------------- news

	static void news(HttpExchange ex, JSONArray articles) throws Exception {
		String path = ex.getRequestURI().getRawPath();
		Matcher m;
		if (path.equals("/articles")) {
			String query = query(ex).get("query");
			JSONArray set = new JSONArray();
			for (int i = 0; i < articles.length(); i++) {
				JSONObject a = articles.getJSONObject(i);
				String all = (a.getString("region") + " " + a.getString("title") + " " + a.getString("description")).toLowerCase();
				if (query != null && !all.contains(query.toLowerCase())) {
					continue;
				}
				JSONObject out = new JSONObject().put("title", a.getString("title")).put("description", a.getString("description"))
						.put("link", "http://api.newscred.com/article/" + i);
				// An article whose data sets thumbnail to false gets no thumbnail key at all.
				if (a.optBoolean("thumbnail", true)) {
					out.put("thumbnail", new JSONObject().put("link", "http://api.newscred.com/thumbnail/" + i + ".png"));
				}
				set.put(out);
			}
			reply(ex, 200, "application/json", new JSONObject().put("article_set", set).toString());
		} else if ((m = Pattern.compile("/article/(\\d+)").matcher(path)).matches() && Integer.parseInt(m.group(1)) < articles.length()) {
			JSONObject a = articles.getJSONObject(Integer.parseInt(m.group(1)));
			reply(ex, 200, "text/html", "<html><body><h1>" + a.getString("title") + "</h1><p>" + a.getString("description") + "</p></body></html>");
		} else if ((m = Pattern.compile("/thumbnail/(\\d+)\\.png").matcher(path)).matches()) {
			// Each thumbnail is a plain 64 by 32 PNG of one colour, with hue index/7, not the
			// article's own picture as a live news service sends.
			png(ex, Color.getHSBColor(Integer.parseInt(m.group(1)) / 7f, 0.6f, 0.8f));
		} else {
			reply(ex, 404, "application/json", json("Code", "NotFound", "Message", path));
		}
	}

	// ---------------------------------------------------------------- ads

	static void ads(HttpExchange ex, JSONArray ads) throws Exception {
		String path = ex.getRequestURI().getRawPath();
		Matcher m;
		if (path.equals("/api/ads")) {
			LocalDate today = LocalDate.now();
			JSONArray list = new JSONArray();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject a = ads.getJSONObject(i);
				list.put(new JSONObject().put("Id", a.getInt("Id")).put("Title", a.getString("Title")).put("RefNo", a.getString("RefNo"))
						.put("Url", a.getString("Url")).put("Banner", "http://www.adserver.example/banner/" + a.getInt("Id") + ".png")
						.put("CreationDate", today.toString()).put("ExpiryDate", today.plusDays(30).toString()));
			}
			reply(ex, 200, "application/json", new JSONObject().put("Success", true).put("ResponseObject", list.toString()).toString());
		} else if ((m = Pattern.compile("/banner/(\\d+)\\.png").matcher(path)).matches()) {
			for (int i = 0; i < ads.length(); i++) {
				if (ads.getJSONObject(i).getInt("Id") == Integer.parseInt(m.group(1))) {
					png(ex, Color.decode(ads.getJSONObject(i).getString("Color")));
					return;
				}
			}
			reply(ex, 404, "application/json", json("Code", "NotFound", "Message", path));
		} else {
			reply(ex, 404, "application/json", json("Code", "NotFound", "Message", path));
		}
	}

	// ---------------------------------------------------------------- plumbing

	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return q;
	}

	static String json(String... pairs) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				o.put(pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o.toString();
	}

	static void png(HttpExchange ex, Color color) throws IOException {
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 32);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		reply(ex, 200, "image/png", out.toByteArray());
	}

	static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		reply(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}
}
