/*
 * Downloads one feed for each queued intent and streams it into the content provider through a
 * FeedWriter. onHandleIntent reads the channel id, URL and flags from the extras, broadcasts
 * FEED_STARTING, and records the refresh time in shared preferences. It then fetches the feed over
 * HTTP, gunzipping when the server says so, chooses XML element handlers, and parses into the
 * writer between begin() and end(). After a complete parse it can delete entries older than this
 * run, and it broadcasts FEED_PROCESSED when the static activeFeeds counter returns to zero.
 * Errors become toasts posted through a Handler made in onCreate, and onDestroy clears the running
 * flag of the parser held in the static currentParser.
 */
package com.mivorio.dev492494.app850761;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.xml.parser.StreamParser;
import com.xml.parser.XmlParseException;
import com.xml.parser.handler.ElementHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

	/**
	 * Incremented after the start broadcast and decremented after feedWriter.end(); the finished
	 * broadcast is sent only when it is back at zero.
	 */
	private static int activeFeeds;

	private long channelId = -1L;
	private String url = "";
	/**
	 * Held weakly, so a toast is silently dropped if the Handler has been collected.
	 */
	private WeakReference<Handler> handler = null;
	private FeedWriter feedWriter = null;
	private FeedParserSelector parserSelector = new FeedParserSelector();

	/**
	 * onHandleIntent runs on a worker thread, so toasts are posted to the Handler created in
	 * onCreate, which runs on the main thread.
	 */
	private void showToast(String toastMessage) {
		if (handler != null) {
			Handler handlerObj = handler.get();
			if (handlerObj != null) {
				handlerObj.post(new ToastRunnable(toastMessage));
			}
		}
	}

	/**
	 * An inner class rather than a static one, so it can use the enclosing service as the toast's
	 * context.
	 */
	final class ToastRunnable implements Runnable {

		String message;

		public ToastRunnable(String message) {
			this.message = message;
		}

		@Override
		public final void run() {
			Toast.makeText(RssService.this, this.message, Toast.LENGTH_SHORT).show();
		}
	}

	public RssService() {
		super("RssService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.handler = new WeakReference<Handler>(new Handler());

	}

	@Override
	public void onDestroy() {
		// Marks the in-progress parse as not running before the service goes away, then drops the
		// reference.
		if (currentParser != null) {
			currentParser.running = false;
			currentParser = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// Only url is reset for each request; channelId keeps its previous value until the extras
		// overwrite it.
		this.url = "";
		if (extras != null) {
			// Bundle.getLong returns 0 when CHANNEL_ID is absent.
			this.channelId = extras.getLong("CHANNEL_ID");
			this.url = extras.getString("URL");
			boolean includeMediaThumbnails = extras.getBoolean("MEDIA_SUPPORT");
			// When true, the second branch runs: media forced on, redirects off and RSS handlers
			// only.
			boolean flickrRssFeed = extras.getBoolean("FLICKR_ACTIVITY", false);

			Intent startingBroadcast = new Intent();
			startingBroadcast.setAction("com.mivorio.dev492494.app850761.intent.action.FEED_STARTING");
			startingBroadcast.addCategory(Intent.CATEGORY_DEFAULT);
			startingBroadcast.putExtra("URL", this.url);
			startingBroadcast.putExtra("STARTING", true);
			this.sendBroadcast(startingBroadcast);

			activeFeeds++;

			// Captured before any download, so the same string serves as the stored refresh time
			// and as the cutoff in the later delete query.
			String lastUpdate = DateFormatter.now();
			String channelIdText = String.valueOf(channelId);
			String updatePrefName = "com.mivorio.dev492494.app850761.RssRefreshDates";

			SharedPreferences sharedPref = this.getSharedPreferences(updatePrefName, Context.MODE_PRIVATE);
			if (sharedPref != null) {
				SharedPreferences.Editor edit = sharedPref.edit();
				if (edit != null) {
					// Keyed by the channel id as text; for example, channel 7 is stored under "7".
					// commit() writes synchronously on this worker thread.
					edit.putString(channelIdText, lastUpdate);
					edit.commit();
				}
			}

			// Set once the whole feed has been parsed; a failed load removes nothing.
			boolean feedRead = false;
			if (!flickrRssFeed) {
				// Pinterest detection is a plain substring test on the URL, and its result goes
				// only to FeedWriter.
				boolean pinterestFeed = this.url != null &&
                                        !this.url.equals("") &&
                                        this.url.contains("www.pinterest.com");

				feedWriter = new FeedWriter(getContentResolver(), this.channelId, includeMediaThumbnails, pinterestFeed);
				// begin() must come before parsing. end() runs after either branch finishes, even
				// when the download or the parse fails.
				feedWriter.begin();

				// The user agent is set both as a system property and as a client parameter.
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev492494.app850761)");

				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();

				try {
					HttpGet get = new HttpGet(this.url);

					// A 10000 ms socket timeout.
					params.setParameter("http.socket.timeout", 10000);
					params.setParameter("http.useragent", "Mozilla/5.0 (com.mivorio.dev492494.app850761)");
					HttpClientParams.setRedirecting(params, true);

					HttpResponse getResponse = client.execute(get);
					InputStream text = getResponse.getEntity().getContent();

					Header contentEncoding = getResponse.getFirstHeader("Content-Encoding");
					// Only a Content-Encoding of "gzip", compared without regard to case, triggers
					// decompression; any other value passes through unchanged.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						text = new GZIPInputStream(text);
					}

					PushbackInputStream buf = null;
					try {
						// The pushback capacity of 1024 equals the size of the peek buffer, so
						// every peeked byte can be pushed back. SkippingInputStream makes skip
						// keep going until it is done or the stream ends.
						buf = new PushbackInputStream(new SkippingInputStream(text), 1024);

						// Peek at the start of the document to choose the feed format handlers
						byte[] head = new byte[1024];
						// One read may return fewer than 1024 bytes, or -1. Only the bytes
						// actually read are unread. The markers are plain substring tests; for
						// example, a head containing "<rss version" sets only rssFeed.
						int read = buf.read(head);
						String headText = new String(head);
						boolean rdfFeed = headText.contains("<rdf:RDF");
						boolean atomFeed = headText.contains("<feed");
						boolean rssFeed = headText.contains("<rss");
						if (read > 0) {
							buf.unread(head, 0, read);
						}
						// Unrecognized format: try both RSS and Atom
						if (!rdfFeed && !atomFeed && !rssFeed) {
							rssFeed = true;
							atomFeed = true;
						}

						// Handlers are added in a fixed order: the RDF channel and item handlers,
						// then RSS, then Atom. Each call passes the media flag and true.
						ArrayList handlers = new ArrayList();
						if (rdfFeed) {
							parserSelector.addHandlers(handlers, new FeedParserSelector.RdfChannelHandler(), includeMediaThumbnails, true);
							parserSelector.addHandlers(handlers, new FeedParserSelector.RdfItemHandler(), includeMediaThumbnails, true);
						}
						if (rssFeed) {
							parserSelector.addHandlers(handlers, new FeedParserSelector.RssHandler(includeMediaThumbnails), includeMediaThumbnails, true);
						}
						if (atomFeed) {
							parserSelector.addHandlers(handlers, new FeedParserSelector.AtomHandler(), includeMediaThumbnails, true);
						}
						ElementHandler[] handlerArray = (ElementHandler[]) handlers.toArray(new ElementHandler[handlers.size()]);
						(currentParser = new StreamParser<>(handlerArray)).parse(buf, feedWriter);
						// Reached only when parse returns normally. Any exception leaves feedRead
						// false, which blocks the deletion step.
						feedRead = true;
					} catch (XmlParseException e) {
						showToast(getString(R.string.error_parsing_xml));
					} catch (Exception e) {
						// Any other failure during the peek or the parse is reported with the same
						// XML error message.
						showToast(getString(R.string.error_parsing_xml));
					} finally {
						// buf wraps text, and both are closed whether or not the parse succeeded.
						if (buf != null) {
							buf.close();
						}
						text.close();
					}
				} catch (UnknownHostException e) {
					showToast(getString(R.string.unable_to_resolve_host));
				} catch (IOException e) {
					showToast(e.getMessage());
				} catch (IllegalArgumentException e) {
					showToast(e.getMessage());
				} catch (IllegalStateException e) {
					showToast(getString(R.string.invalid_url_unable_to_process_data));
				} finally {
					// Runs on success and on every caught error, so connections are always
					// released.
					client.getConnectionManager().shutdown();
				}
			} else {
				// Flickr requests always store media and never use the Pinterest flag.
				feedWriter = new FeedWriter(getContentResolver(), this.channelId, true, false);
				feedWriter.begin();
				System.setProperty("httpclient.useragent", "com.mivorio.dev492494.app850761");
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				try {
					HttpGet get = new HttpGet(this.url);

					params.setParameter("http.socket.timeout", 10000);
					// Redirects are disabled here, unlike in the general branch.
					HttpClientParams.setRedirecting(params, false);

					HttpResponse getResponse = client.execute(get);
					InputStream text = getResponse.getEntity().getContent();

					Header contentEncoding = getResponse.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						text = new GZIPInputStream(text);
					}

					PushbackInputStream buf = null;
					try {
						// No skipping wrapper and no format peek: the stream goes straight to the
						// parser.
						buf = new PushbackInputStream(text, 1024);

						ArrayList handlers = new ArrayList();
						// Only the RSS handler is used, and the last argument is false where the
						// general branch passes true.
						parserSelector.addHandlers(handlers, new FeedParserSelector.RssHandler(true), true, false);
						ElementHandler[] handlerArray = (ElementHandler[]) handlers.toArray(new ElementHandler[handlers.size()]);
						(currentParser = new StreamParser<>(handlerArray)).parse(buf, feedWriter);
						feedRead = true;
					} catch (XmlParseException e) {
						showToast(getString(R.string.error_parsing_xml));
					} catch (Exception e) {
						showToast(getString(R.string.error_parsing_xml));
					} finally {
						if (buf != null) {
							buf.close();
						}
						text.close();
					}
				} catch (UnknownHostException e) {
					showToast(getString(R.string.unable_to_resolve_host));
				} catch (IOException e) {
					showToast(e.getMessage());

				} catch (IllegalArgumentException e) {
					showToast(e.getMessage());
				} catch (IllegalStateException e) {
					showToast(getString(R.string.invalid_url_unable_to_process_data));

				} finally {
					client.getConnectionManager().shutdown();
				}
			}

			feedWriter.end();
			activeFeeds--;

			// Deletion needs both the REMOVE_ITEMS_NOT_IN_FEED extra and a complete parse. For
			// example, an unknown host leaves feedRead false, so the existing entries stay.
			boolean processDeleted = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			if (processDeleted && feedRead) {
				ContentResolver cr = getContentResolver();
				// Bound parameters: this channel's id, and the lastUpdate string compared against
				// the last_update column.
				String where = "channel_id= ? AND last_update < ?";
				String[] args = new String[] {
						String.valueOf(channelId),
						lastUpdate
				};
				cr.delete(RssProviderContract.Entries.CONTENT_URI, where, args);
			}

			if (activeFeeds == 0) {
				Intent processedBroadcast = new Intent();
				processedBroadcast.setAction("com.mivorio.dev492494.app850761.intent.action.FEED_PROCESSED");
				processedBroadcast.addCategory(Intent.CATEGORY_DEFAULT);
				processedBroadcast.putExtra("URL", this.url);
				processedBroadcast.putExtra("STARTING", false);
				this.sendBroadcast(processedBroadcast);
			}

			// Cleared after each request so that onDestroy only touches a parser from a running
			// request.
			currentParser = null;
		}
	}

	/**
	 * Static, so the reference is not tied to one service instance. It is assigned just before
	 * parse and cleared after processing or in onDestroy.
	 */
	private static StreamParser<FeedWriter> currentParser;

	/**
	 * Overrides skip so that it keeps going until n bytes have been skipped or the stream ends,
	 * instead of stopping at the first short skip.
	 */
	final static class SkippingInputStream extends FilterInputStream {

		public SkippingInputStream(InputStream in) {
			super(in);
		}

		@Override
		public long skip(long n) throws IOException {
			long m = 0L;
			while (m < n) {
				// Requests only the remainder; for example, with n = 10 and a first skip of 4, the
				// next call asks for 6.
				long skipped = in.skip(n - m);
				if (skipped == 0L) {
					// A zero skip is ambiguous, so one byte is read. If a byte comes back, it
					// counts as one skipped byte; -1 means end of stream and returns the short
					// count.
					if (read() < 0) {
						break;
					}
					skipped = 1;
				}
				m += skipped;
			}
			return m;
		}
	}
}
