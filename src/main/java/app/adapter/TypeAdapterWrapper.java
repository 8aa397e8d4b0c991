/*
 * Picks the adapter used to write a value, based on the value's runtime class rather than the
 * declared type. Reads always use the given delegate. When the runtime class differs, Gson's
 * adapter for that class is used, unless it is the reflective one and the declared adapter is not.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterWrapper extends TypeAdapter {
    private final Gson gson;
    private final TypeAdapter delegate;
    private final Type type;

    TypeAdapterWrapper(Gson gson, TypeAdapter delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Only a Class or TypeVariable is widened. For example, declared Object.class with a String
     * value gives String.class, while a parameterized type is kept as declared.
     */
    private static Type getRuntimeType(Type type, Object value) {
        if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
            type = value.getClass();
        }

        return type;
    }

    private static boolean isReflectiveAdapter(TypeAdapter adapter) {
        // Unwraps chains of BaseTypeAdapter. It stops if an adapter returns itself as its
        // delegate, so a self-loop cannot spin forever.
        while(adapter instanceof BaseTypeAdapter) {
            TypeAdapter next = ((BaseTypeAdapter)adapter).getDelegate();
            if (next == adapter) {
                break;
            }

            adapter = next;
        }

        return adapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = getRuntimeType(this.type, value);
        if (runtimeType != this.type) {
            chosen = this.gson.getAdapter(TypeToken.get(runtimeType));
            // A custom declared adapter wins over plain reflection for the runtime type.
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !isReflectiveAdapter(this.delegate)) {
                chosen = this.delegate;
            }
        }

        chosen.write(writer, value);
    }
}
