package app.adapter;

import com.google.gson.o_2;
import com.google.gson.reflect.TypeToken;
import com.google.gson.u_2;
import com.google.gson.v_2;

import java.io.IOException;

/**
 * Reads through the deserializer when one is given and otherwise through a delegate adapter.
 * Writing always goes through the delegate.
 */
public final class TreeTypeAdapter extends BaseTypeAdapter {

  private final class DeserializationContext implements com.google.gson.g_2 {

  }

  final com.google.gson.d_2 gson;
  private final v_2 skipPast;
  private final TypeToken typeToken;
  private final com.google.gson.h_2 deserializer;
  private final DeserializationContext context = this.new DeserializationContext();
  private volatile u_2 delegate;

  private final boolean nullSafe;

  public TreeTypeAdapter(o_2 serializer, com.google.gson.h_2 deserializer, com.google.gson.d_2 gson, TypeToken token,
      v_2 skipPast, boolean nullSafe) {
    super();
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = token;
    this.skipPast = skipPast;
    this.nullSafe = nullSafe;
  }

  public TreeTypeAdapter(o_2 serializer, com.google.gson.h_2 deserializer, com.google.gson.d_2 gson,
      TypeToken token, v_2 skipPast) {
    this(serializer, deserializer, gson, token, skipPast, true);
  }

  /**
   * The delegate is looked up once from gson, passing skipPast. Concurrent first calls may each do
   * the lookup, and the last write to the volatile field wins.
   */
  private u_2 resolveDelegate() {
       u_2 d = delegate;
       return d != null ? d
                        : (delegate = gson.l(skipPast, typeToken));
   }

    public static v_2 newFactory(TypeToken typeToken, Object v) {
    // True only for a type with no type arguments. For example, TypeToken of String gives true,
    // while List<String> gives false because its raw type is List.
    boolean matchRawType = (typeToken.getType() == typeToken.getRawType());
    return new SingleTypeFactory(v, typeToken, matchRawType, null);
  }

    @Override
    public Object b(P2.a_2 reader) throws IOException {
       com.google.gson.h_2 d = deserializer;
       if (d == null) {
           return resolveDelegate().b(reader);
       } else {
           // A null-safe adapter returns null for an element whose h() is true, without calling
           // the deserializer.
           com.google.gson.i_2 element = K2.m_2.a(reader);
           return nullSafe && element.h() ? null : d.deserialize(element, typeToken.getType(), context);
       }
   }

      @Override
      public void d(P2.c_2 writer, Object value) throws IOException {
       resolveDelegate().d(writer, value);
   }

   @Override
   public u_2 getDelegate() {
       return resolveDelegate();
   }

   private static final class SingleTypeFactory implements v_2 {

       SingleTypeFactory(Object v, TypeToken typeToken, boolean matchRawType, Class hierarchyType) {
           // v must be an h_2; any other object leaves gson null for the K2.a_2.a check.
           gson = (v instanceof com.google.gson.h_2 ? (com.google.gson.h_2)v : null);
           K2.a_2.a(gson != null);
           this.typeToken = typeToken;
           this.matchRawType = matchRawType;
           this.hierarchyType = hierarchyType;
       }

       @Override
       public u_2 a(com.google.gson.d_2 gsonContext, TypeToken token) {
           TypeToken t = typeToken;
           // With a token, this matches an equal token. If matchRawType is set, it also matches a
           // request whose raw type equals this type, so a factory for List serves List<String>.
           // Without a token, it matches any subtype of hierarchyType.
           boolean matches = t != null ? (t.equals(token) || (matchRawType && typeToken.getType() == token.getRawType())) :
                           hierarchyType.isAssignableFrom(token.getRawType());
           // The factory passes itself as skipPast to the new adapter.
           return matches ? new TreeTypeAdapter(null, gson, gsonContext, token, this) : null;
       }

       private final com.google.gson.h_2 gson;
       private final TypeToken typeToken;
       private final boolean matchRawType;
       private final Class hierarchyType;
   }
}
