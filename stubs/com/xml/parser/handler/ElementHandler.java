// A small stand-in for the XML streaming library the app used, written from its callers.
package com.xml.parser.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the elements it names; StreamParser reads each taken element whole and hands it on.
 */
public interface ElementHandler {

    /**
     * True when this handler takes elements with this namespace ("" for none) and local name.
     */
    boolean takes(String namespace, String name);

    /**
     * Gets one taken element and the target given to StreamParser.parse.
     */
    void handle(Element element, Object target);

    /**
     * One element read whole: attributes by local name, trimmed text and child elements.
     */
    final class Element {
        public final String namespace;
        public final String name;
        public final Map<String, String> attributes = new HashMap<>();
        public final List<Element> children = new ArrayList<>();
        public String text = "";

        public Element(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }

        public String attribute(String name) {
            return attributes.get(name);
        }

        /**
         * The text of the first child with this namespace and local name, null when there is none.
         */
        public String text(String namespace, String name) {
            for (Element child : children) {
                if (child.namespace.equals(namespace) && child.name.equals(name)) {
                    return child.text;
                }
            }
            return null;
        }
    }
}
