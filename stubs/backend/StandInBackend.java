// Stand-in for the app's REST backend and its token endpoint, which cannot be had here. Test and
// development use only, never part of the app: it keeps its state in memory, seeded from a JSON file
// (see seed.json), and computes every reply from that state and the requests it received. Requests
// are parsed into the client's own request classes and replies are built as the client's own reply
// classes, both with Gson, so the two sides agree by construction.
package backend;

import com.cat.gis.mobile.inspect3.api.RefreshToken;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentDeleteResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAddContentRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAddContentResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AzureCancelInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureInspectionFormAnswers;
import com.cat.gis.mobile.inspect3.api.assignment.AzureOpenInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureReviseInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSubmitInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSupplyAnswersRequest;
import com.cat.gis.mobile.inspect3.api.assignment.DraftAssignmentResponse;
import com.cat.gis.mobile.inspect3.api.assignment.ReassignResponse;
import com.cat.gis.mobile.inspect3.api.assignment.ResponseCount;
import com.cat.gis.mobile.inspect3.api.assignment.SupplyAnswersResponse;
import com.cat.gis.mobile.inspect3.api.form.AzureFormRequest;
import com.cat.gis.mobile.inspect3.api.form.AzureFormResponse;
import com.cat.gis.mobile.inspect3.api.form.Help;
import com.cat.gis.mobile.inspect3.api.reassign.AzureReassignRequest;
import com.cat.gis.mobile.inspect3.api.reassign.Data;
import com.cat.gis.mobile.inspect3.api.reassign.InspectionRequest;
import com.cat.gis.mobile.inspect3.api.reassign.RequestInspectionResponse;
import com.cat.gis.mobile.inspect3.api.selection.AzureSelectionModel;
import com.cat.gis.mobile.inspect3.api.selection.AzureSelectionRequestModel;
import com.cat.gis.mobile.inspect3.api.selection.UserAssociates;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Start it with {@link #start(int, String)} (port 0 picks a free port) and point the app at it
 * with {@link #pointAppHere()} before the app's Config class is first loaded. Service calls are
 * served under {@link #getServicePath()}, the token call under {@link #getAuthPath()}.
 */
public final class StandInBackend implements HttpHandler {

	private static final String API = "/api";
	private static final String TOKEN = "/as/token.oauth2";
	// Inspection numbers and content ids are never reused within a JVM, even across instances and
	// reseeds, because the app remembers synched inspection numbers in static state.
	private static final AtomicLong LAST_NUMBER = new AtomicLong();
	private static final AtomicLong LAST_CONTENT = new AtomicLong();
	// Request fields copied onto the listed assignment: {request key, AssignmentEntry key}.
	private static final String[][] MACHINE = { { "SMU", "SMU" }, { "SMUType", "SMUType" },
			{ "SerialNumber", "SerialNumber" }, { "EquipmentNumber", "OwnerEquipmentNumber" },
			{ "LocationDescription", "LocationDescription" }, { "Family", "ProductFamily" },
			{ "Model", "ModelNumber" }, { "Manufacturer", "Manufacturer" } };
	private static final String[][] OWNER = { { "Name", "OwnerName" }, { "Email", "OwnerEmail" },
			{ "Phone", "OwnerPhone" }, { "WorkOrderIdentifier", "OwnerWorkOrderIdentifier" } };

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final List<String> requestLog = new ArrayList<>();

	// State, replaced as a whole by reseed.
	private final Map<String, String> accessTokens = new HashMap<>();
	private final Map<String, String> refreshTokens = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<Long, Form> forms = new LinkedHashMap<>();
	private final Map<Long, Inspection> inspections = new TreeMap<>();
	private final Map<String, Content> contents = new LinkedHashMap<>();
	private AzureSelectionModel[] valueLists;
	private AzureSelectionModel[] optionSets;

	/** Seed file format; sub-objects use the client's classes where the client has one. */
	private static final class Seed {
		List<User> users = new ArrayList<>();
		List<Form> forms = new ArrayList<>();
		List<SeedInspection> inspections = new ArrayList<>();
		AzureSelectionModel[] valueLists = {};
		AzureSelectionModel[] optionSets = {};
		List<Content> contents = new ArrayList<>();
	}

	private static final class User {
		String userId, token, refreshToken;
		UserAssociates[] associates = {};
	}

	/** listing: the form's fields of an assignment (InspectionFormName, InspectionTypeName...). */
	private static final class Form {
		AssignmentEntry listing;
		AzureFormResponse definition;
	}

	private static final class SeedInspection {
		String assignedTo, status;
		AssignmentEntry entry;
		AzureInspectionFormAnswers answers;
	}

	private static final class Content {
		String id, mimeType, content;
	}

	private static final class Inspection {
		long number;
		String owner, status;
		JsonObject entry; // AssignmentEntry fields
		JsonObject answers; // AzureInspectionFormAnswers fields, or null
	}

	/** A refused request: answered with this status and an ErrorMessage[] body. */
	private static final class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private StandInBackend(HttpServer server) {
		this.server = server;
	}

	/** Usage: StandInBackend PORT SEED_FILE. Runs until the process is stopped. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		String seed = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json")),
				StandardCharsets.UTF_8);
		StandInBackend backend = start(port, seed);
		System.out.println("Stand-in backend listening. Run the app with -Dinspect.servicePath=" + backend.getServicePath()
				+ " -Dinspect.authPath=" + backend.getAuthPath());
		Thread.currentThread().join();
	}

	/** Starts a backend on 127.0.0.1:port (0 = a free port) with the given seed JSON. */
	public static StandInBackend start(int port, String seedJson) throws IOException {
		StandInBackend backend = new StandInBackend(
				HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
		backend.reseed(seedJson);
		backend.server.createContext("/", backend);
		backend.server.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The value for the inspect.servicePath system property. */
	public String getServicePath() {
		return getBaseUrl() + API;
	}

	/** The value for the inspect.authPath system property. */
	public String getAuthPath() {
		return getBaseUrl();
	}

	/** Sets inspect.servicePath and inspect.authPath; the app reads them once, when Config loads. */
	public StandInBackend pointAppHere() {
		System.setProperty("inspect.servicePath", getServicePath());
		System.setProperty("inspect.authPath", getAuthPath());
		return this;
	}

	/** "METHOD path status" of every request received so far, oldest first. */
	public synchronized List<String> getRequestLog() {
		return new ArrayList<>(requestLog);
	}

	/** Replaces the whole state with the given seed. */
	public synchronized void reseed(String seedJson) {
		Seed seed = gson.fromJson(seedJson, Seed.class);
		accessTokens.clear();
		refreshTokens.clear();
		users.clear();
		forms.clear();
		inspections.clear();
		contents.clear();
		for (User u : seed.users) {
			users.put(u.userId, u);
			accessTokens.put(u.token, u.userId);
			refreshTokens.put(u.refreshToken, u.userId);
		}
		for (Form f : seed.forms) {
			forms.put(f.definition.getFormNumber(), f);
		}
		for (Content c : seed.contents) {
			contents.put(c.id, c);
		}
		for (SeedInspection s : seed.inspections) {
			Inspection i = new Inspection();
			i.number = s.entry.getInspectionNumber();
			i.owner = s.assignedTo;
			i.status = s.status;
			i.entry = tree(form(s.entry.getInspectionFormNumber()).listing);
			tree(s.entry).entrySet().forEach(e -> i.entry.add(e.getKey(), e.getValue()));
			i.answers = s.answers == null ? null : tree(s.answers);
			inspections.put(i.number, i);
			LAST_NUMBER.accumulateAndGet(i.number, Math::max);
		}
		valueLists = seed.valueLists;
		optionSets = seed.optionSets;
		// Both readers of the option set definitions exist in the client: one reads Options, one
		// SelectableValues; a definition's selectable values are its options.
		for (AzureSelectionModel m : optionSets) {
			if (m.getSelectableValues().isEmpty()) {
				m.setSelectableValues(m.getOptions());
			}
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		Object reply;
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			synchronized (this) {
				reply = route(method, path, body, exchange.getRequestHeaders().getFirst("Authorization"));
			}
		} catch (Failure f) {
			status = f.status;
			reply = errors(String.valueOf(status), f.getMessage());
		} catch (JsonParseException e) {
			status = 400;
			reply = errors("400", "Malformed request body: " + e.getMessage());
		} catch (RuntimeException e) {
			status = 500;
			reply = errors("500", e.toString());
		}
		// Logged before the reply goes out, so a client that has its reply finds the request logged.
		String line = method + " " + path + " " + status;
		synchronized (this) {
			requestLog.add(line);
		}
		System.out.println("[stand-in backend] " + line);
		byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private Object route(String method, String path, String body, String authorization) {
		if (("POST " + TOKEN).equals(method + " " + path)) {
			return token(body);
		}
		if (!path.startsWith(API + "/")) {
			throw new Failure(404, "No such path: " + path);
		}
		String bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
		String user = accessTokens.get(bearer);
		if (user == null) {
			throw new Failure(401, "Unknown or missing bearer token");
		}
		String call = method + " " + path.substring(API.length());
		if (call.startsWith("GET /Content/GetContent/")) {
			return content(call.substring("GET /Content/GetContent/".length()));
		}
		switch (call) {
		case "POST /Assignments/ListAssignments":
			return listAssignments(user, parse(body, AssignmentRequest.class));
		case "POST /Definitions/RetrieveDefinition":
			return new AzureFormResponse[] { form(parse(body, AzureFormRequest.class).getFormNumber()).definition };
		case "POST /SelectionList/ValueList":
			List<String> names = parse(body, AzureSelectionRequestModel.class).getRequestedValueList();
			return Arrays.stream(valueLists).filter(m -> names != null && names.contains(m.getName()))
					.toArray(AzureSelectionModel[]::new);
		case "GET /SelectionList/OptionSetDefintions":
			return optionSets;
		case "GET /User/Associates":
			return users.get(user).associates;
		case "POST /Content/Add":
			return addContent(parse(body, AzureAddContentRequest.class));
		case "POST /Inspections/OpenInspection":
			return openInspection(user, parse(body, AzureOpenInspectionRequest.class));
		case "POST /Inspections/ReviseInspection":
			return reviseInspection(parse(body, AzureReviseInspectionRequest.class));
		case "POST /Inspections/SupplyAnswers":
			return supplyAnswers(parse(body, AzureSupplyAnswersRequest.class));
		case "POST /Inspections/SubmitInspection":
			Inspection submitted = changeable(parse(body, AzureSubmitInspectionRequest.class).getInspectionNumber());
			submitted.status = "Submitted";
			return numbered(submitted);
		case "POST /Inspections/CancelInspection":
			long cancelled = parse(body, AzureCancelInspectionRequest.class).getInspectionNumber();
			changeable(cancelled).status = "Cancelled";
			return new AssignmentDeleteResponse[] {
					make(AssignmentDeleteResponse.class, obj("InspectionNumber", cancelled, "Status", "success")) };
		case "POST /Assignments/Reassign":
			return reassign(parse(body, AzureReassignRequest.class));
		case "POST /Inspections/RequestInspection":
			return requestInspection(parse(body, InspectionRequest.class).getInspectionNumber());
		default:
			throw new Failure(404, "No such path: " + method + " " + path);
		}
	}

	/** Form-encoded grant_type=refresh_token&refresh_token=...; issues a new token pair. */
	private RefreshToken token(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String user = refreshTokens.get(form.get("refresh_token"));
		if (!"refresh_token".equals(form.get("grant_type")) || user == null) {
			// A wrong grant_type and an unknown refresh token both get status 400 and an
			// ErrorMessage[] body whose message is invalid_grant. A standard OAuth 2.0 token
			// endpoint would instead answer with a JSON object whose error field is invalid_grant,
			// or unsupported_grant_type when it does not support the grant type.
			throw new Failure(400, "invalid_grant");
		}
		String access = "at-" + UUID.randomUUID(), refresh = "rt-" + UUID.randomUUID();
		accessTokens.put(access, user);
		refreshTokens.put(refresh, user);
		// Only access_token and refresh_token are set on the reply, while a standard OAuth 2.0
		// token reply must also carry token_type.
		return make(RefreshToken.class, obj("access_token", access, "refresh_token", refresh));
	}

	private AssignmentEntry[] listAssignments(String user, AssignmentRequest request) {
		List<String> wanted = request.getStatusesOfInterest() == null ? List.of()
				: Arrays.asList(request.getStatusesOfInterest());
		List<AssignmentEntry> listed = new ArrayList<>();
		for (Inspection i : inspections.values()) {
			if (i.owner.equals(user) && wanted.contains(i.status)) {
				listed.add(entry(i));
			}
		}
		return listed.toArray(new AssignmentEntry[0]);
	}

	/** The assignment as listed: its stored fields, its status and its count of answers. */
	private AssignmentEntry entry(Inspection i) {
		JsonObject e = i.entry.deepCopy();
		e.addProperty("InspectionNumber", i.number);
		e.addProperty("InspectionStatus", i.status);
		int[] answered = { 0 };
		walk(i.answers, o -> {
			if (o.has("Answer") && !o.get("Answer").getAsString().isBlank()) {
				answered[0]++;
			}
		});
		JsonArray counts = new JsonArray();
		counts.add(tree(make(ResponseCount.class, obj("Count", answered[0]))));
		e.add("ResponseCounts", counts);
		return make(AssignmentEntry.class, e);
	}

	private Object content(String id) {
		Content c = contents.get(id);
		if (c == null) {
			throw new Failure(404, "Unknown content " + id);
		}
		// The same reply is read as Help by the form download and as Data by the reassign download.
		JsonObject reply = tree(make(Help.class, obj("Content", c.content, "MimeType", c.mimeType)));
		tree(make(Data.class, obj("ContentID", id, "Content", c.content, "MimeType", c.mimeType))).entrySet()
				.forEach(e -> reply.add(e.getKey(), e.getValue()));
		JsonArray one = new JsonArray();
		one.add(reply);
		return one;
	}

	private AzureAddContentResponse[] addContent(AzureAddContentRequest request) {
		if (request.getContent() == null || request.getContent().isEmpty()) {
			throw new Failure(400, "No content");
		}
		Content c = new Content();
		do {
			c.id = "content-" + LAST_CONTENT.incrementAndGet();
		} while (contents.containsKey(c.id));
		c.content = request.getContent();
		c.mimeType = request.getMimeType();
		contents.put(c.id, c);
		return new AzureAddContentResponse[] { make(AzureAddContentResponse.class, obj("ContentID", c.id)) };
	}

	private DraftAssignmentResponse[] openInspection(String caller, AzureOpenInspectionRequest request) {
		if (request.getMachineInfo() == null) {
			throw new Failure(400, "No MachineInfo");
		}
		long formNumber = request.getMachineInfo().getInspectionFormNumber();
		Form form = form(formNumber);
		String to = request.getAssignment() == null ? null : request.getAssignment().getCatRecIDAssignTo();
		Inspection i = new Inspection();
		i.owner = knownUser(to == null || to.isBlank() ? caller : to);
		i.status = "Open";
		i.entry = tree(form.listing);
		i.entry.addProperty("InspectionFormNumber", formNumber);
		JsonObject info = tree(request.getMachineInfo());
		copy(info, MACHINE, i.entry);
		copy(info.getAsJsonObject("OwnerInfo"), OWNER, i.entry);
		i.number = LAST_NUMBER.incrementAndGet();
		entry(i); // checks the fields against AssignmentEntry
		inspections.put(i.number, i);
		return new DraftAssignmentResponse[] { make(DraftAssignmentResponse.class, obj("InspectionNumber", i.number)) };
	}

	private SupplyAnswersResponse[] reviseInspection(AzureReviseInspectionRequest request) {
		Inspection i = changeable(request.getInspectionNumber());
		if (request.getRevisedInspection() == null) {
			throw new Failure(400, "No RevisedInspection");
		}
		JsonObject revision = tree(request.getRevisedInspection());
		JsonObject entry = i.entry.deepCopy();
		copy(revision, MACHINE, entry);
		copy(revision.getAsJsonObject("OwnerInfo"), OWNER, entry);
		i.entry = entry;
		return numbered(i);
	}

	private SupplyAnswersResponse[] supplyAnswers(AzureSupplyAnswersRequest request) {
		Inspection i = changeable(request.getInspectionNumber());
		JsonObject answers = request.getInspectionFormAnswers() == null ? new JsonObject()
				: tree(request.getInspectionFormAnswers());
		walk(answers, o -> {
			if (o.has("Identifier") && !contents.containsKey(o.get("Identifier").getAsString())) {
				throw new Failure(400, "Attachment refers to unknown content " + o.get("Identifier").getAsString());
			}
		});
		i.answers = answers;
		return numbered(i);
	}

	private ReassignResponse reassign(AzureReassignRequest request) {
		Inspection i = changeable(request.getInspectionNumber());
		i.owner = knownUser(request.getAssignedTo() == null ? null : request.getAssignedTo().getCatRecIDAssignTo());
		i.status = "Accepted";
		return make(ReassignResponse.class, obj("Status", "success"));
	}

	/** The stored answers as a filled form; the general comments travel as HeaderAttachments. */
	private RequestInspectionResponse[] requestInspection(long number) {
		Inspection i = inspection(number);
		JsonObject form = i.answers == null ? new JsonObject() : i.answers.deepCopy();
		if (form.has("GeneralComments")) {
			form.add("HeaderAttachments", form.remove("GeneralComments"));
		}
		if (!form.has("Categories")) {
			form.add("Categories", new JsonArray());
		}
		walk(form, o -> {
			if (o.has("CategoryID") && !o.has("Questions")) {
				o.add("Questions", new JsonArray());
			}
			if (o.has("Questions")) {
				for (JsonElement q : o.getAsJsonArray("Questions")) {
					for (String key : new String[] { "Attachments", "SubQuestions" }) {
						if (!q.getAsJsonObject().has(key)) {
							q.getAsJsonObject().add(key, new JsonArray());
						}
					}
				}
			}
		});
		return new RequestInspectionResponse[] {
				make(RequestInspectionResponse.class, obj("InspectionNumber", number, "InspectionForm", form)) };
	}

	private SupplyAnswersResponse[] numbered(Inspection i) {
		return new SupplyAnswersResponse[] { make(SupplyAnswersResponse.class, obj("InspectionNumber", i.number)) };
	}

	private Inspection inspection(long number) {
		Inspection i = inspections.get(number);
		if (i == null) {
			throw new Failure(404, "Unknown inspection " + number);
		}
		return i;
	}

	/** The inspection, if it may still change (not submitted or cancelled). */
	private Inspection changeable(long number) {
		Inspection i = inspection(number);
		if ("Submitted".equals(i.status) || "Cancelled".equals(i.status)) {
			throw new Failure(409, "Inspection " + number + " is " + i.status);
		}
		return i;
	}

	private Form form(long number) {
		Form f = forms.get(number);
		if (f == null) {
			throw new Failure(404, "Unknown form " + number);
		}
		return f;
	}

	private String knownUser(String userId) {
		if (userId == null || !users.containsKey(userId)) {
			throw new Failure(400, "Unknown user " + userId);
		}
		return userId;
	}

	private ErrorMessage[] errors(String code, String message) {
		ErrorMessage error = new ErrorMessage();
		error.setErrorCode(code);
		error.setMessage(message);
		return new ErrorMessage[] { error };
	}

	private <T> T parse(String body, Class<T> type) {
		T request = gson.fromJson(body, type);
		if (request == null) {
			throw new Failure(400, "Empty request body");
		}
		return request;
	}

	/** A reply class filled from JSON; fails if the class has no field for one of the keys. */
	private <T> T make(Class<T> type, JsonObject fields) {
		T reply = gson.fromJson(fields, type);
		JsonObject back = tree(reply);
		for (String key : fields.keySet()) {
			if (!back.has(key)) {
				throw new IllegalStateException(type.getSimpleName() + " has no field " + key);
			}
		}
		return reply;
	}

	private JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < keysAndValues.length; k += 2) {
			if (keysAndValues[k + 1] != null) {
				o.add((String) keysAndValues[k], gson.toJsonTree(keysAndValues[k + 1]));
			}
		}
		return o;
	}

	private JsonObject tree(Object o) {
		return o == null ? new JsonObject() : gson.toJsonTree(o).getAsJsonObject();
	}

	/** Copies the present, non-zero values of src's keys to dst's keys as mapped. */
	private static void copy(JsonObject src, String[][] map, JsonObject dst) {
		for (String[] m : src == null ? new String[0][] : map) {
			JsonElement v = src.get(m[0]);
			if (v != null && !v.isJsonNull() && !(v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0)) {
				dst.add(m[1], v);
			}
		}
	}

	/** Calls visit on every JSON object in the tree, parents before children. */
	private static void walk(JsonElement e, Consumer<JsonObject> visit) {
		if (e instanceof JsonObject) {
			visit.accept((JsonObject) e);
			for (Map.Entry<String, JsonElement> child : ((JsonObject) e).entrySet()) {
				walk(child.getValue(), visit);
			}
		} else if (e instanceof JsonArray) {
			for (JsonElement child : (JsonArray) e) {
				walk(child, visit);
			}
		}
	}
}
