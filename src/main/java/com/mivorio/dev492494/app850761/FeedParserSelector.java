package com.mivorio.dev492494.app850761;

import com.xml.parser.handler.ElementHandler;

import java.util.ArrayList;

/**
 * The feed formats' element handlers. Each writes what it reads through the FeedWriter given to
 * StreamParser.parse as the target.
 */
public class FeedParserSelector {

    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String RSS_1 = "http://purl.org/rss/1.0/";
    private static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    private static final String DC = "http://purl.org/dc/elements/1.1/";
    private static final String MEDIA = "http://search.yahoo.com/mrss/";

    /**
     * Adds handler to list. combine is true where RssService picks the handlers from the document's
     * head, which combines the handlers of every detected format, so the handler joins those
     * already listed; it is false on the Flickr path, which uses the RSS handler only, so the list
     * is emptied first. includeMediaThumbnails needs nothing here: RssHandler and FeedWriter are
     * given it when they are made.
     */
    @SuppressWarnings("unchecked")
    public void addHandlers(ArrayList list, ElementHandler handler, boolean includeMediaThumbnails, boolean combine) {
        if (!combine) {
            list.clear();
        }
        list.add(handler);
    }

    private static boolean isImage(ElementHandler.Element element) {
        String type = element.attribute("type");
        return "image".equals(element.attribute("medium")) || (type != null && type.startsWith("image/"));
    }

    /**
     * RSS 2.0 items. With thumbnails on, the thumb is media:thumbnail's url and the media link an
     * image media:content or enclosure.
     */
    public static class RssHandler implements ElementHandler {
        private final boolean includeMediaThumbnails;

        public RssHandler(boolean includeMediaThumbnails) {
            this.includeMediaThumbnails = includeMediaThumbnails;
        }

        @Override
        public boolean takes(String namespace, String name) {
            return namespace.equals("") && name.equals("item");
        }

        @Override
        public void handle(Element item, Object target) {
            String thumb = null;
            String mediaLink = null;
            if (includeMediaThumbnails) {
                for (Element child : item.children) {
                    boolean media = child.namespace.equals(MEDIA);
                    if (media && child.name.equals("thumbnail") && thumb == null) {
                        thumb = child.attribute("url");
                    } else if (((media && child.name.equals("content"))
                            || (child.namespace.equals("") && child.name.equals("enclosure")))
                            && mediaLink == null && isImage(child)) {
                        mediaLink = child.attribute("url");
                    }
                }
            }
            String pubdate = item.text("", "pubDate");
            ((FeedWriter) target).writeEntry(item.text("", "title"), item.text("", "link"), item.text("", "description"),
                    item.text(CONTENT, "encoded"), null, pubdate != null ? pubdate : item.text(DC, "date"), thumb, mediaLink);
        }
    }

    /**
     * Atom entries: the link is the href of the first link whose rel is alternate or missing.
     */
    public static class AtomHandler implements ElementHandler {
        @Override
        public boolean takes(String namespace, String name) {
            return namespace.equals(ATOM) && name.equals("entry");
        }

        @Override
        public void handle(Element entry, Object target) {
            String link = null;
            String thumb = null;
            for (Element child : entry.children) {
                String rel = child.attribute("rel");
                if (link == null && child.namespace.equals(ATOM) && child.name.equals("link")
                        && (rel == null || rel.equals("alternate"))) {
                    link = child.attribute("href");
                } else if (thumb == null && child.namespace.equals(MEDIA) && child.name.equals("thumbnail")) {
                    thumb = child.attribute("url");
                }
            }
            String pubdate = entry.text(ATOM, "published");
            ((FeedWriter) target).writeEntry(entry.text(ATOM, "title"), link, null, entry.text(ATOM, "content"),
                    entry.text(ATOM, "summary"), pubdate != null ? pubdate : entry.text(ATOM, "updated"), thumb, null);
        }
    }

    /**
     * The RSS 1.0 channel: its title becomes the channel's title.
     */
    public static class RdfChannelHandler implements ElementHandler {
        @Override
        public boolean takes(String namespace, String name) {
            return namespace.equals(RSS_1) && name.equals("channel");
        }

        @Override
        public void handle(Element channel, Object target) {
            ((FeedWriter) target).setChannelTitle(channel.text(RSS_1, "title"));
        }
    }

    /**
     * RSS 1.0 items.
     */
    public static class RdfItemHandler implements ElementHandler {
        @Override
        public boolean takes(String namespace, String name) {
            return namespace.equals(RSS_1) && name.equals("item");
        }

        @Override
        public void handle(Element item, Object target) {
            ((FeedWriter) target).writeEntry(item.text(RSS_1, "title"), item.text(RSS_1, "link"),
                    item.text(RSS_1, "description"), null, null, item.text(DC, "date"), null, null);
        }
    }
}
