/*
 * Reads JSON through a registered JsonDeserializer and writes through whichever adapter Gson would
 * otherwise pick for the same type. SingleTypeFactory, built by newFactory, decides whether a
 * requested type matches the registered token. On a match it creates a TreeTypeAdapter and passes
 * itself as skipPast. The adapter looks up its delegate on first need and keeps it for later
 * calls.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TreeTypeAdapter extends BaseTypeAdapter {

  private final class DeserializationContext implements JsonDeserializationContext {

  }

  final Gson gson;
  private final TypeAdapterFactory skipPast;
  private final TypeToken typeToken;
  private final JsonDeserializer deserializer;
  private final DeserializationContext context = this.new DeserializationContext();
  /**
   * Filled lazily by resolveDelegate; volatile so a delegate set by one thread is visible to
   * others.
   */
  private volatile TypeAdapter delegate;

  private final boolean nullSafe;

  public TreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken token,
      TypeAdapterFactory skipPast, boolean nullSafe) {
    super();
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = token;
    this.skipPast = skipPast;
    this.nullSafe = nullSafe;
  }

  public TreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson,
      TypeToken token, TypeAdapterFactory skipPast) {
    this(serializer, deserializer, gson, token, skipPast, true);
  }

  /**
   * On first use this asks Gson for the next adapter after skipPast, so the lookup does not hand
   * back this adapter again. Later calls return the cached value.
   */
  private TypeAdapter resolveDelegate() {
       TypeAdapter d = delegate;
       return d != null ? d
                        : (delegate = gson.getDelegateAdapter(skipPast, typeToken));
   }

    public static TypeAdapterFactory newFactory(TypeToken typeToken, Object typeAdapter) {
    // True only for a plain class token. For example, TypeToken.get(Foo.class) has equal type and
    // raw type, but a token for List<String> has raw type List, so it is false.
    boolean matchRawType = (typeToken.getType() == typeToken.getRawType());
    return new SingleTypeFactory(typeAdapter, typeToken, matchRawType, null);
  }

    @Override
    public Object read(JsonReader reader) throws IOException {
       // Without a deserializer the input is streamed straight to the delegate. Otherwise the
       // whole value is parsed into a tree first.
       JsonDeserializer d = deserializer;
       if (d == null) {
           return resolveDelegate().read(reader);
       } else {
           // A null-safe adapter returns null for a JsonNull element, without calling
           // the deserializer.
           JsonElement element = Streams.parse(reader);
           return nullSafe && element.isJsonNull() ? null : d.deserialize(element, typeToken.getType(), context);
       }
   }

      @Override
      public void write(JsonWriter writer, Object value) throws IOException {
       resolveDelegate().write(writer, value);
   }

   @Override
   public TypeAdapter getDelegate() {
       return resolveDelegate();
   }

   private static final class SingleTypeFactory implements TypeAdapterFactory {

       /**
        * hierarchyType is consulted only when typeToken is null; newFactory always passes a token
        * and a null hierarchy.
        */
       SingleTypeFactory(Object typeAdapter, TypeToken typeToken, boolean matchRawType, Class hierarchyType) {
           // typeAdapter must be a JsonDeserializer; any other object leaves deserializer null for
           // the checkArgument check.
           deserializer = (typeAdapter instanceof JsonDeserializer ? (JsonDeserializer)typeAdapter : null);
           $Gson$Preconditions.checkArgument(deserializer != null);
           this.typeToken = typeToken;
           this.matchRawType = matchRawType;
           this.hierarchyType = hierarchyType;
       }

       @Override
       public TypeAdapter create(Gson gsonContext, TypeToken token) {
           TypeToken t = typeToken;
           // A raw registration also matches parameterized requests. For example, Foo.class
           // registered with matchRawType true matches a request for Foo<Bar>, because Foo<Bar>'s
           // raw type is Foo.class.
           boolean matches = t != null ? (t.equals(token) || (matchRawType && typeToken.getType() == token.getRawType())) :
                           hierarchyType.isAssignableFrom(token.getRawType());
           // Passing this factory as skipPast makes the new adapter's delegate the adapter Gson
           // would use without this registration.
           return matches ? new TreeTypeAdapter(null, deserializer, gsonContext, token, this) : null;
       }

       private final JsonDeserializer deserializer;
       private final TypeToken typeToken;
       private final boolean matchRawType;
       private final Class hierarchyType;
   }
}
