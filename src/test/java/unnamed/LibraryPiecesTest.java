/*
 * Robolectric tests for helper classes the app carries: a view's content sensitivity, the
 * data-store factory's three kinds, the location check, a thread factory and the protobuf
 * unknown-field schema. Each test builds the helper by hand, setting its public fields where it is
 * not built through a constructor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.View;

import com.google.protobuf.ByteString;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library pieces, called as their callers call them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

  /** A generated message, as protobuf's generated code would give it. */
  static final class Message extends GeneratedMessageLite {
    /**
     * Returns a fresh Message each call; the schema test expects newInstance to give distinct
     * Message objects.
     */
    @Override public GeneratedMessageLite newMutableInstance() { return new Message(); }
    @Override public Object dynamicMethod(int method) { return null; }
  }

  static Message message(int tag, byte[] value) {
    Message message = new Message();
    // One field with the given tag holding the bytes as a ByteString; tag 42 is 5 * 8 + 2, field 5
    // length-delimited. The last argument, true, leaves the set open to storeField below.
    message.unknownFields =
        new UnknownFieldSetLite(1, new int[]{tag}, new Object[]{ByteString.copyFrom(value)}, true);
    return message;
  }

  @Test
  public void contentSensitivityIsReadAndSet() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = new View(activity);
    view.setId(42);
    activity.setContentView(view);
    ContentSensitivityHelper helper = new ContentSensitivityHelper();
    // The helper finds its view by viewId through this activity, so the view is given id 42 and
    // set as content.
    helper.activity = activity;
    helper.viewId = 42;
    assertEquals(View.CONTENT_SENSITIVITY_AUTO, helper.getContentSensitivity());
    // Setting a new value invalidates the view so it is drawn again.
    helper.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
    assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, helper.getContentSensitivity());
    assertTrue(shadowOf(view).wasInvalidated());

    shadowOf(view).clearWasInvalidated();
    helper.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
    assertFalse("the current value changes nothing", shadowOf(view).wasInvalidated());

    helper.viewId = 7;
    // An id with no view throws IllegalArgumentException naming the id.
    assertEquals("FlutterView with ID 7not found",
        assertThrows(IllegalArgumentException.class, helper::getContentSensitivity).getMessage());
  }

  @Test
  public void dataStoreFactoryCreatesEachKind() {
    Application app = RuntimeEnvironment.getApplication();
    // Kind 0 gives the file datastore/<name>.preferences_pb under the files dir, so settings
    // becomes settings.preferences_pb.
    assertEquals(new File(app.getFilesDir(), "datastore/settings.preferences_pb"),
        new DataStoreFactory(0, app, new PreferenceDataStoreDelegate("settings")).invoke());

    // Kind 1 gives the private SharedPreferences of that name, the same store the app reads back
    // under tj_prefs.
    SharedPreferences prefs = (SharedPreferences) new DataStoreFactory(1, app, "tj_prefs").invoke();
    prefs.edit().putString("k", "v").commit();
    assertEquals("v", app.getSharedPreferences("tj_prefs", Context.MODE_PRIVATE).getString("k", null));

    AtomicReference<Continuation<?>> received = new AtomicReference<>();
    Continuation<Object> continuation = new Continuation<Object>() {
      @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      @Override public void resumeWith(Object result) { }
    };
    fd0 receiver = received::set;
    // Kind 2 passes the continuation on to the receiver, seen here in received, and returns
    // Unit.INSTANCE.
    assertSame(Unit.INSTANCE, new DataStoreFactory(2, new v10(receiver), continuation).invoke());
    assertSame(continuation, received.get());
  }

  @Test
  public void locationIsEnabledByEitherProvider() {
    Application app = RuntimeEnvironment.getApplication();
    LocationManager manager = app.getSystemService(LocationManager.class);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    // Either provider is enough: GPS off with network on counts as enabled, both off does not.
    assertTrue(LocationHelper.isLocationEnabled(app));
    shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertFalse(LocationHelper.isLocationEnabled(app));
  }

  @Test
  public void namedThreadFactoryNamesAndRuns() throws Exception {
    AtomicReference<String> ranOn = new AtomicReference<>();
    Thread thread = new NamedThreadFactory("tj-worker")
        .newThread(() -> ranOn.set(Thread.currentThread().getName()));
    thread.start();
    thread.join();
    // The thread carries the given name exactly, with no counter appended, and runs the task it
    // wraps.
    assertEquals("tj-worker", ranOn.get());
  }

  @Test
  public void unknownFieldSetSchemaComparesSizesMergesAndCreates() {
    // Wraps the unknown-field schema and the default Message, with null for the extension schema.
    UnknownFieldSetSchema schema = new UnknownFieldSetSchema(new UnknownFieldSetLiteSchema(), null, new Message());
    Message first = message(42, new byte[]{1, 2, 3});
    // equals and hashCode go by the unknown fields' contents: the same tag and bytes are equal, a
    // shorter value is not.
    assertTrue(schema.equals(first, message(42, new byte[]{1, 2, 3})));
    assertEquals(schema.hashCode(first), schema.hashCode(message(42, new byte[]{1, 2, 3})));
    assertFalse(schema.equals(first, message(42, new byte[]{1, 2})));

    // Field 5 as a message-set item: 2 + 1 + 1 tags and number, then 5 for 3 length-delimited bytes.
    assertEquals(9, schema.getSerializedSize(first));
    first.unknownFields.storeField(50, ByteString.copyFrom(new byte[]{9}));
    assertEquals("the size is cached", 9, schema.getSerializedSize(first));

    Message empty = new Message();
    // Merging into a message with no unknown fields gives it a set equal to the source's but not
    // the same object.
    schema.mergeFrom(empty, first);
    assertEquals(first.unknownFields, empty.unknownFields);
    assertNotSame(first.unknownFields, empty.unknownFields);

    assertTrue(schema.newInstance() instanceof Message);
    assertNotSame(schema.newInstance(), schema.newInstance());
  }
}
