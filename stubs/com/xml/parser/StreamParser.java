// A small stand-in for the XML streaming library the app used, written from its callers.
package com.xml.parser;

import android.util.Xml;

import com.xml.parser.handler.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams a document through the platform's XmlPullParser and hands each element that a handler
 * takes, read whole, to every handler that takes it. Elements inside a taken element are not
 * offered again.
 */
public class StreamParser<T> {

    /**
     * Parsing stops at the next element once this turns false.
     */
    public volatile boolean running = true;

    private final ElementHandler[] handlers;

    public StreamParser(ElementHandler[] handlers) {
        this.handlers = handlers;
    }

    public void parse(InputStream in, T target) throws XmlParseException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (running && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    ElementHandler.Element element = null;
                    for (ElementHandler handler : handlers) {
                        if (handler.takes(parser.getNamespace(), parser.getName())) {
                            if (element == null) {
                                element = read(parser);
                            }
                            handler.handle(element, target);
                        }
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    /**
     * Reads the element at the current start tag up to its end tag.
     */
    private static ElementHandler.Element read(XmlPullParser parser) throws XmlPullParserException, IOException {
        ElementHandler.Element element = new ElementHandler.Element(parser.getNamespace(), parser.getName());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                element.children.add(read(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        element.text = text.toString().trim();
        return element;
    }
}
