/*
 * Stand-in for Flickr, whose REST API and image hosts can't be reached here. It serves as the
 * JVM's http proxy: the REST methods that the app calls through flickrj-android are answered in
 * Flickr's JSON, filtered, sorted and paged from a data file (stubs/run/flickr.json, or the file
 * named by the system property flickr.data), and every image URL gets a generated solid
 * placeholder whose colour follows the photo id. start() runs it in-process on a free port and
 * points http.proxyHost and http.proxyPort at it; main() runs it alone.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class FlickrStandIn implements HttpHandler {
	private static HttpServer server;
	/** Every URI asked for, in order. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private final JSONArray users;

	private FlickrStandIn(JSONArray users) throws JSONException {
		this.users = users;
		for (int i = 0; i < users.length(); i++) {
			JSONArray photos = users.getJSONObject(i).getJSONArray("photos");
			for (int j = 0; j < photos.length(); j++) {
				photos.getJSONObject(j).put("owner", users.getJSONObject(i).get("nsid"));
			}
		}
	}

	public static synchronized int start() throws IOException, JSONException {
		if (server == null) {
			String data = new String(Files.readAllBytes(Paths.get(System.getProperty("flickr.data",
					"stubs/run/flickr.json"))), "UTF-8");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new FlickrStandIn(new JSONObject(data).getJSONArray("users")));
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Flickr stand-in: http proxy at 127.0.0.1:" + start());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		byte[] body;
		try {
			if (uri.getPath().endsWith(".jpg")) {
				// The size suffix after the underscore is dropped, so every size comes back as the
				// same 64 by 48 picture, unlike Flickr, whose suffixes select different
				// dimensions.
				body = image(uri.getPath().replaceAll(".*/|_.*", ""));
				exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			} else {
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
					String[] nameValue = pair.split("=", 2);
					query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
				}
				body = answer(query).toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A small JPEG in one colour, chosen by the photo id. */
	private static byte[] image(String photoId) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 48];
		Arrays.fill(pixels, Color.HSBtoRGB((photoId.hashCode() % 36) / 36f, 0.7f, 0.9f));
		image.setRGB(0, 0, 64, 48, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/**
	 * No api_key or signature is checked here, while Flickr fails a call whose key is missing or
	 * invalid.
	 */
	private JSONObject answer(Map<String, String> query) throws JSONException {
		String method = query.get("method");
		JSONObject user = find(users, "nsid", query.get("user_id"));
		if ("flickr.people.findByUsername".equals(method)) {
			user = find(users, "username", query.get("username"));
			if (user == null) {
				return fail(1, "User not found");
			}
			return ok("user", new JSONObject().put("id", user.get("nsid")).put("nsid", user.get("nsid"))
					.put("username", content(user.getString("username"))));
		}
		if ("flickr.photos.search".equals(method) && query.get("user_id") == null && query.get("tags") == null) {
			return fail(3, "Parameterless searches have been disabled. Please use flickr.photos.getRecent instead.");
		}
		if ("flickr.photosets.getPhotos".equals(method)) {
			for (int i = 0; i < users.length(); i++) {
				JSONObject set = find(users.getJSONObject(i).getJSONArray("photosets"), "id", query.get("photoset_id"));
				if (set != null) {
					user = users.getJSONObject(i);
					JSONObject answer = page(photos(user, set.getJSONArray("photos")), query);
					return ok("photoset", answer.put("id", set.get("id")).put("primary", set.getJSONArray("photos").opt(0))
							.put("owner", user.get("nsid")).put("ownername", user.get("username"))
							.put("title", set.get("title")).put("per_page", answer.get("perpage")));
				}
			}
			return fail(1, "Photoset not found");
		}
		if (user == null && query.get("user_id") != null) {
			return fail(2, "Unknown user");
		}
		if ("flickr.photos.search".equals(method)) {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; i < users.length(); i++) {
				if (user == null || user == users.get(i)) {
					found.addAll(photos(users.getJSONObject(i), null));
				}
			}
			if (query.get("tags") != null) {
				List<String> tags = Arrays.asList(query.get("tags").split(","));
				for (JSONObject photo : new ArrayList<JSONObject>(found)) {
					if (!tagged(photo, tags)) {
						found.remove(photo);
					}
				}
			}
			sort(found, "interestingness-desc".equals(query.get("sort")) ? "interestingness" : "posted");
			return ok("photos", page(found, query));
		}
		if (user == null) {
			return fail(1, "User not found");
		}
		if ("flickr.people.getPublicPhotos".equals(method)) {
			List<JSONObject> found = photos(user, null);
			sort(found, "posted");
			return ok("photos", page(found, query));
		}
		if ("flickr.collections.getTree".equals(method)) {
			JSONArray collections = new JSONArray();
			JSONArray all = user.getJSONArray("collections");
			for (int i = 0; i < all.length(); i++) {
				JSONObject collection = all.getJSONObject(i);
				JSONArray sets = new JSONArray();
				for (int j = 0; j < collection.getJSONArray("sets").length(); j++) {
					JSONObject set = find(user.getJSONArray("photosets"), "id", collection.getJSONArray("sets").getString(j));
					sets.put(new JSONObject().put("id", set.get("id")).put("title", set.get("title"))
							.put("description", set.get("description")));
				}
				collections.put(new JSONObject().put("id", collection.get("id")).put("title", collection.get("title"))
						.put("description", collection.get("description")).put("set", sets));
			}
			return ok("collections", new JSONObject().put("collection", collections));
		}
		if ("flickr.photosets.getList".equals(method)) {
			JSONArray sets = new JSONArray();
			JSONArray all = user.getJSONArray("photosets");
			for (int i = 0; i < all.length(); i++) {
				JSONObject set = all.getJSONObject(i);
				JSONObject primary = photos(user, set.getJSONArray("photos")).get(0);
				sets.put(new JSONObject().put("id", set.get("id")).put("primary", primary.get("id"))
						.put("secret", primary.get("secret")).put("server", primary.get("server"))
						.put("farm", primary.get("farm")).put("photos", set.getJSONArray("photos").length())
						.put("title", content(set.getString("title")))
						.put("description", content(set.getString("description"))));
			}
			return ok("photosets", new JSONObject().put("photoset", sets));
		}
		return fail(112, "Method \"" + method + "\" not found");
	}

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user's photos with the given ids in their order, or all of them. */
	private static List<JSONObject> photos(JSONObject user, JSONArray ids) throws JSONException {
		JSONArray all = user.getJSONArray("photos");
		List<JSONObject> photos = new ArrayList<JSONObject>();
		for (int i = 0; i < (ids == null ? all.length() : ids.length()); i++) {
			photos.add(ids == null ? all.getJSONObject(i) : find(all, "id", ids.getString(i)));
		}
		return photos;
	}

	private static boolean tagged(JSONObject photo, List<String> tags) throws JSONException {
		JSONArray photoTags = photo.getJSONArray("tags");
		for (int i = 0; i < photoTags.length(); i++) {
			if (tags.contains(photoTags.getString(i))) {
				return true;
			}
		}
		return false;
	}

	/** Sorts by the given number, highest first. */
	private static void sort(List<JSONObject> photos, final String key) {
		photos.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
	}

	/** The page that page and per_page ask for; no per_page, or 0, means all. */
	private static JSONObject page(List<JSONObject> photos, Map<String, String> query) throws JSONException {
		int perPage = query.get("per_page") == null ? 0 : Integer.parseInt(query.get("per_page"));
		// Without per_page every match comes back on one page here, whereas Flickr defaults to 100
		// photos a page.
		perPage = perPage > 0 ? perPage : Math.max(1, photos.size());
		int page = query.get("page") == null ? 1 : Integer.parseInt(query.get("page"));
		JSONArray shown = new JSONArray();
		for (int i = (page - 1) * perPage; i < Math.min(page * perPage, photos.size()); i++) {
			JSONObject photo = photos.get(i);
			JSONObject element = new JSONObject();
			for (String key : new String[] { "id", "owner", "secret", "server", "farm", "title" }) {
				element.put(key, photo.get(key));
			}
			// The extras argument is ignored: the description is added whenever the data has one,
			// whereas Flickr adds it only when extras asks for it.
			if (photo.has("description")) {
				element.put("description", content(photo.getString("description")));
			}
			// ispublic is fixed at 1 here, while Flickr reports each photo's real visibility.
			shown.put(element.put("ispublic", 1));
		}
		return new JSONObject().put("page", page).put("pages", (photos.size() + perPage - 1) / perPage)
				.put("perpage", perPage).put("total", photos.size()).put("photo", shown);
	}

	private static JSONObject content(String text) throws JSONException {
		return new JSONObject().put("_content", text);
	}

	private static JSONObject ok(String key, JSONObject value) throws JSONException {
		return new JSONObject().put(key, value).put("stat", "ok");
	}

	private static JSONObject fail(int code, String message) throws JSONException {
		return new JSONObject().put("stat", "fail").put("code", code).put("message", message);
	}
}
