// A small stand-in for the XML streaming library the app used, written from its callers.
package com.xml.parser;

/**
 * Thrown by StreamParser.parse when the document is not well-formed XML.
 */
public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
