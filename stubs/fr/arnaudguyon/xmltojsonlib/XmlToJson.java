/*
 * Replacement for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which no Maven registry reachable here
 * serves. It converts an XML document to an org.json JSONObject the way that library does by default: the root
 * element becomes the single key; an element with only text becomes a string value; an element with attributes or
 * child elements becomes an object whose attributes are string keys and whose own text goes under "content";
 * children with the same name become a JSONArray; values stay strings. toJson() gives null when the XML does not
 * parse. The parsing is Android's XmlPullParser.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {

    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xmlString) {
            this.xml = xmlString;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                int event = parser.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    root.put(name, readElement(parser));
                }
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static Object readElement(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    add(object, name, readElement(parser));
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                }
            }
            String content = text.toString();
            if (object.length() == 0) {
                return content;
            }
            if (content.trim().length() > 0) {
                object.put(CONTENT, content);
            }
            return object;
        }

        private static void add(JSONObject object, String name, Object value) throws JSONException {
            Object existing = object.opt(name);
            if (existing == null) {
                object.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                JSONArray array = new JSONArray();
                array.put(existing);
                array.put(value);
                object.put(name, array);
            }
        }
    }
}
