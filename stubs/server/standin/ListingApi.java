// Stand-in for the listing API at http://api.listings.example: /listing_{bateau,moteur,divers}.php
// (ids of the boats matching every criterion, sorted by tri/sens), /detail_bo.php (summaries, or one
// detail with mode=detail), /brand_model.php (brands and models of a category), POST /send_mail.php
// (records the mail) and the photo, thumbnail and logo pictures. Data: stubs/data/boats.json.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import standin.StandInServer.Hit;
import standin.StandInServer.Reply;

final class ListingApi {

    static final String HOST = "api.listings.example";
    private static final String BASE_URL = "http://" + HOST;

    /** Listing resource -> the boat categories it lists. */
    private static final Map<String, List<String>> LISTINGS = Map.of(
            "/listing_bateau.php", List.of("bateau-moteur", "voilier"),
            "/listing_moteur.php", List.of("moteur"),
            "/listing_divers.php", List.of("divers"));
    /** Keys of a boat in the data file that are not sent as they are. */
    private static final Set<String> SERVER_ONLY = Set.of("ss_categorie", "opt", "inventory", "photos", "seller", "pfisc");
    private static final List<String> SUMMARY_KEYS = List.of("id", "image", "dpt", "price", "city", "year", "ref",
            "width", "length", "photo_count", "brand", "model", "ispro", "categ");
    private static final List<String> SELLER_KEYS = List.of("name", "ispro", "phone1", "phone2", "mail", "geoloc",
            "url_vitrine", "url_logo");
    private static final List<String> OPTION_CATEGORIES = List.of("toiles", "interieur", "exterieur", "divers", "electronique");
    private static final List<String> SHOWCASE_CATEGORIES = List.of("bateau-moteur", "voilier", "moteur", "divers");
    private static final String KEY_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final ObjectMapper mMapper = new ObjectMapper();
    private final List<ObjectNode> mBoats = new ArrayList<>();
    private final Map<String, ObjectNode> mBoatsById = new HashMap<>();
    private final JsonNode mSellers;
    private final JsonNode mBrands;
    private final JsonNode mOptions;
    private final Map<String, Set<String>> mNeighbours = new HashMap<>();
    /** Picture path -> {width, height}. */
    private final Map<String, int[]> mImages = new HashMap<>();
    private final Map<String, byte[]> mPngs = new ConcurrentHashMap<>();

    ListingApi(File dataFile) throws IOException {
        JsonNode root = mMapper.readTree(dataFile);
        for (JsonNode boat : root.get("boats")) {
            mBoats.add((ObjectNode) boat);
            mBoatsById.put(boat.get("id").asText(), (ObjectNode) boat);
            int photos = boat.path("photos").asInt();
            if (photos > 0) {
                mImages.put("/thumbs/" + boat.get("id").asText() + ".png", new int[] {160, 120});
            }
            for (int i = 1; i <= photos; i++) {
                mImages.put("/photos/" + boat.get("id").asText() + "_" + i + ".png", new int[] {320, 240});
            }
        }
        mSellers = root.get("sellers");
        mBrands = root.get("brands");
        mOptions = root.get("options");
        for (Map.Entry<String, JsonNode> department : root.get("departments").properties()) {
            for (JsonNode neighbour : department.getValue()) {
                String a = department(department.getKey());
                String b = department(neighbour.asText());
                mNeighbours.computeIfAbsent(a, k -> new HashSet<>()).add(b);
                mNeighbours.computeIfAbsent(b, k -> new HashSet<>()).add(a);
            }
        }
        for (JsonNode seller : mSellers) {
            String logo = seller.path("url_logo").asText("");
            if (logo.startsWith(BASE_URL + "/")) {
                mImages.put(logo.substring(BASE_URL.length()), new int[] {200, 100});
            }
        }
    }

    Reply handle(Hit hit) {
        boolean get = "GET".equals(hit.method()) || "HEAD".equals(hit.method());
        String path = hit.path();
        if ("/send_mail.php".equals(path)) {
            return "POST".equals(hit.method()) ? mail(hit) : null;
        } else if (!get) {
            return null;
        } else if (LISTINGS.containsKey(path)) {
            return listing(LISTINGS.get(path), hit);
        } else if ("/detail_bo.php".equals(path)) {
            return detail(hit);
        } else if ("/brand_model.php".equals(path)) {
            return brands(hit.param("categ"));
        } else if (mImages.containsKey(path)) {
            int[] size = mImages.get(path);
            byte[] png = mPngs.computeIfAbsent(path, p -> Images.solidPng(size[0], size[1], Images.colourFor(p)));
            return new Reply(200, "image/png", png);
        }
        return null;
    }

    // ---- /listing_*.php

    private Reply listing(List<String> categories, Hit hit) {
        Map<String, String> criteria = new LinkedHashMap<>();
        for (String key : hit.params().keySet()) {
            criteria.put(key, hit.param(key));
        }
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode boat : mBoats) {
            if (categories.contains(text(boat, "categ")) && matches(boat, criteria)) {
                found.add(boat);
            }
        }
        Comparator<ObjectNode> order = order(criteria.get("tri"), !"0".equals(criteria.get("sens")));
        if (order != null) {
            found.sort(order);
        }
        ObjectNode root = mMapper.createObjectNode();
        ArrayNode entry = root.putArray("entry");
        for (ObjectNode boat : found) {
            entry.addObject().put("id", text(boat, "id"));
        }
        return Reply.json(root.toString());
    }

    /** True when the boat meets every criterion sent; empty values and unknown keys filter nothing. */
    private boolean matches(ObjectNode boat, Map<String, String> criteria) {
        for (Map.Entry<String, String> criterion : criteria.entrySet()) {
            String value = criterion.getValue() == null ? "" : criterion.getValue().trim();
            if (value.isEmpty()) {
                continue;
            }
            boolean ok;
            switch (criterion.getKey()) {
                case "SS_CATEGORIE":
                    ok = csv(value).contains(text(boat, "ss_categorie"));
                    break;
                case "marque":
                    ok = containsIgnoreCase(csv(value), text(boat, "brand"));
                    break;
                case "modele":
                    ok = containsIgnoreCase(csv(value), text(boat, "model"));
                    break;
                case "cp":
                    ok = inDepartment(text(boat, "dpt"), value, "1".equals(criteria.get("departement")));
                    break;
                case "prix_mini":
                    ok = atLeast(number(text(boat, "price")), value);
                    break;
                case "prix_maxi":
                    ok = atMost(number(text(boat, "price")), value);
                    break;
                case "annee":
                    ok = atLeast(number(text(boat, "year")), value);
                    break;
                case "annee2":
                    ok = atMost(number(text(boat, "year")), value);
                    break;
                case "longueur_mini":
                    ok = atLeast(number(text(boat, "length")), value);
                    break;
                case "puissance_mini":
                    ok = atLeast(totalPower(boat), value);
                    break;
                case "puissance_maxi":
                    ok = atMost(totalPower(boat), value);
                    break;
                case "pdin":
                    ok = atLeast(number(engine(boat, "power")), value);
                    break;
                case "pfisc":
                    ok = atLeast(number(text(boat, "pfisc")), value);
                    break;
                case "energie":
                    ok = csv(plain(value)).contains(plain(engine(boat, "energy")));
                    break;
                case "opt":
                    ok = hasOptions(boat, value);
                    break;
                default:
                    ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private boolean inDepartment(String boatDepartment, String wanted, boolean withNeighbours) {
        String boat = department(boatDepartment);
        String asked = department(wanted);
        return boat.equals(asked) || withNeighbours && mNeighbours.getOrDefault(asked, Set.of()).contains(boat);
    }

    /** Option i (1-based) is wanted when char i-1 of the mask is '1'. */
    private static boolean hasOptions(ObjectNode boat, String mask) {
        Set<Integer> options = new HashSet<>();
        for (JsonNode option : boat.path("opt")) {
            options.add(option.asInt());
        }
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '1' && !options.contains(i + 1)) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<ObjectNode> order(String sortKey, boolean ascending) {
        if (sortKey == null) {
            return null;
        }
        switch (sortKey) {
            case "BO_PRICE":
                return by(boat -> numberOrNull(text(boat, "price")), ascending);
            case "BO_YEAR":
                return by(boat -> numberOrNull(text(boat, "year")), ascending);
            case "BO_BRAND":
                return by(boat -> lowerOrNull(text(boat, "brand")), ascending);
            case "BO_MODEL":
                return by(boat -> lowerOrNull(text(boat, "model")), ascending);
            default:
                return null;
        }
    }

    /** Boats without the value go last either way. */
    private static <T extends Comparable<T>> Comparator<ObjectNode> by(Function<ObjectNode, T> key, boolean ascending) {
        return Comparator.comparing(key, Comparator.nullsLast(ascending ? Comparator.<T>naturalOrder() : Comparator.<T>reverseOrder()));
    }

    // ---- /detail_bo.php

    private Reply detail(Hit hit) {
        String ids = hit.param("id") == null ? "" : hit.param("id");
        ObjectNode root = mMapper.createObjectNode();
        if ("detail".equals(hit.param("mode"))) {
            ObjectNode boat = mBoatsById.get(ids.trim());
            if (boat == null) {
                return null;
            }
            root.set("entry", detailOf(boat));
        } else {
            ArrayNode entry = root.putArray("entry");
            for (String id : ids.split(",")) {
                ObjectNode boat = mBoatsById.get(id.trim());
                if (boat != null) {
                    ObjectNode detail = detailOf(boat);
                    ObjectNode summary = entry.addObject();
                    for (String key : SUMMARY_KEYS) {
                        if (detail.has(key)) {
                            summary.set(key, detail.get(key));
                        }
                    }
                }
            }
        }
        return Reply.json(root.toString());
    }

    private ObjectNode detailOf(ObjectNode boat) {
        ObjectNode detail = mMapper.createObjectNode();
        for (Map.Entry<String, JsonNode> field : boat.properties()) {
            if (!SERVER_ONLY.contains(field.getKey())) {
                detail.set(field.getKey(), field.getValue().deepCopy());
            }
        }
        String id = text(boat, "id");
        String sellerKey = text(boat, "seller");
        JsonNode seller = mSellers.path(sellerKey);
        for (String key : SELLER_KEYS) {
            if (seller.has(key)) {
                detail.put(key, seller.get(key).asText());
            }
        }
        if (seller.path("scramble_mail").asBoolean() && detail.has("mail")) {
            detail.put("mail", scramble(detail.get("mail").asText(), id));
        }
        if (seller.has("url_vitrine")) {
            ObjectNode counts = detail.putObject("nb_annonces_vitrine");
            for (String category : SHOWCASE_CATEGORIES) {
                counts.put(category, 0);
            }
            for (ObjectNode other : mBoats) {
                if (sellerKey.equals(text(other, "seller"))) {
                    counts.put(text(other, "categ"), counts.path(text(other, "categ")).asInt() + 1);
                }
            }
        }
        int photos = boat.path("photos").asInt();
        detail.put("photo_count", photos);
        if (photos > 0) {
            detail.put("image", BASE_URL + "/thumbs/" + id + ".png");
            ArrayNode list = detail.putArray("photos");
            for (int i = 1; i <= photos; i++) {
                list.addObject().put("photo", BASE_URL + "/photos/" + id + "_" + i + ".png");
            }
        }
        ArrayNode categories = optionCategories(boat);
        if (categories.size() > 0) {
            detail.putObject("options").set("categorie", categories);
        }
        return detail;
    }

    /** [{"label":<option category>,"liste_opt":[{"option":<label>}]}], from the option indexes and the inventory. */
    private ArrayNode optionCategories(ObjectNode boat) {
        Map<String, List<String>> byCategory = new LinkedHashMap<>();
        for (String category : OPTION_CATEGORIES) {
            byCategory.put(category, new ArrayList<>());
        }
        for (JsonNode index : boat.path("opt")) {
            JsonNode option = mOptions.path(index.asText());
            if (!option.isMissingNode()) {
                byCategory.computeIfAbsent(option.get("categ").asText(), k -> new ArrayList<>()).add(option.get("label").asText());
            }
        }
        for (Map.Entry<String, JsonNode> category : boat.path("inventory").properties()) {
            for (JsonNode label : category.getValue()) {
                byCategory.computeIfAbsent(category.getKey(), k -> new ArrayList<>()).add(label.asText());
            }
        }
        ArrayNode categories = mMapper.createArrayNode();
        for (Map.Entry<String, List<String>> category : byCategory.entrySet()) {
            if (!category.getValue().isEmpty()) {
                ObjectNode node = categories.addObject();
                node.put("label", category.getKey());
                ArrayNode options = node.putArray("liste_opt");
                for (String label : category.getValue()) {
                    options.addObject().put("option", label);
                }
            }
        }
        return categories;
    }

    /** "$" + 16-char key + hex of (UTF-8 bytes XOR key, key repeating); no byte XORs to zero. */
    static String scramble(String plain, String seed) {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        Random random = new Random(seed.hashCode());
        char[] key = new char[16];
        boolean usable;
        do {
            for (int i = 0; i < key.length; i++) {
                key[i] = KEY_ALPHABET.charAt(random.nextInt(KEY_ALPHABET.length()));
            }
            usable = true;
            for (int i = 0; i < bytes.length; i++) {
                usable &= bytes[i] != key[i % key.length];
            }
        } while (!usable);
        StringBuilder result = new StringBuilder("$").append(key);
        for (int i = 0; i < bytes.length; i++) {
            result.append(String.format("%02x", (bytes[i] ^ key[i % key.length]) & 0xff));
        }
        return result.toString();
    }

    // ---- /brand_model.php

    /** Brand keys in the order Brand needs (label before value); no other keys. */
    private Reply brands(String category) {
        ObjectNode root = mMapper.createObjectNode();
        ArrayNode brands = root.putArray("brands");
        for (JsonNode brand : category == null ? mMapper.createArrayNode() : mBrands.path(category)) {
            ObjectNode node = brands.addObject();
            node.put("label", brand.get("label").asText());
            node.put("value", brand.get("value").asText());
            node.put("categ", category);
            ArrayNode models = node.putArray("models");
            for (JsonNode model : brand.path("models")) {
                models.addObject()
                        .put("label", model.get("label").asText())
                        .put("value", model.get("value").asText())
                        .put("categ", model.get("categ").asText());
            }
        }
        return Reply.json(root.toString());
    }

    // ---- /send_mail.php

    /** Form out=json&json={"email":{...}}; ok is true when the announce exists. */
    private Reply mail(Hit hit) {
        JsonNode mail;
        try {
            mail = hit.param("json") == null ? null : mMapper.readTree(hit.param("json"));
        } catch (IOException e) {
            mail = null;
        }
        if (mail == null || !mail.isObject()) {
            return new Reply(400, "text/plain; charset=utf-8", "Bad request".getBytes(StandardCharsets.UTF_8));
        }
        StandInServer.recordMail(mail);
        boolean ok = mBoatsById.containsKey(mail.path("email").path("announceId").asText(""));
        ObjectNode root = mMapper.createObjectNode();
        root.putObject("response").put("ok", ok);
        return Reply.json(root.toString());
    }

    // ---- values

    private static String text(JsonNode node, String key) {
        return node.path(key).asText("");
    }

    /** A motor value: top level for engines, in "motor" for boats. */
    private static String engine(ObjectNode boat, String key) {
        return "moteur".equals(text(boat, "categ")) ? text(boat, key) : text(boat.path("motor"), key);
    }

    private static double totalPower(ObjectNode boat) {
        String count = engine(boat, "nb");
        return (count.isEmpty() ? 1 : number(count)) * number(engine(boat, "power"));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static Double numberOrNull(String text) {
        double number = number(text);
        return Double.isNaN(number) ? null : number;
    }

    private static String lowerOrNull(String text) {
        return text.isEmpty() ? null : text.toLowerCase(Locale.ROOT);
    }

    /** A limit that is not a number filters nothing; a boat without the value never passes a limit. */
    private static boolean atLeast(double actual, String limit) {
        double min = number(limit);
        return Double.isNaN(min) || actual >= min;
    }

    private static boolean atMost(double actual, String limit) {
        double max = number(limit);
        return Double.isNaN(max) || actual <= max;
    }

    private static List<String> csv(String value) {
        List<String> parts = new ArrayList<>();
        for (String part : Arrays.asList(value.split(","))) {
            parts.add(part.trim());
        }
        return parts;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String candidate : values) {
            if (candidate.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Lower case without accents: "Électrique" -> "electrique". */
    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** "06" and "6" are the same department. */
    private static String department(String text) {
        String department = text.trim().toUpperCase(Locale.ROOT);
        return department.matches("0+\\d+") ? department.replaceFirst("^0+", "") : department;
    }
}
