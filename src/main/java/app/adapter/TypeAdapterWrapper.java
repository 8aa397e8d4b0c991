package app.adapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.u_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterWrapper extends u_2 {
    private final com.google.gson.d_2 gson;
    private final u_2 delegate;
    private final Type type;

    TypeAdapterWrapper(com.google.gson.d_2 gson, u_2 delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Only a Class or TypeVariable declaration is replaced by the value's class; parameterized
     * types are kept. For example, declared Object with value "x" gives String.class. A null value
     * keeps the declared type.
     */
    private static Type getRuntimeType(Type type, Object value) {
        if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
            type = value.getClass();
        }

        return type;
    }

    /**
     * Follows getDelegate() through BaseTypeAdapter wrappers. It stops at an adapter that returns
     * itself, so the loop cannot spin.
     */
    private static boolean isReflectiveAdapter(u_2 adapter) {
        while(adapter instanceof BaseTypeAdapter) {
            u_2 next = ((BaseTypeAdapter)adapter).getDelegate();
            if (next == adapter) {
                break;
            }

            adapter = next;
        }

        return adapter instanceof ObjectAdapters.ReflectiveAdapter;
    }

    @Override
    public Object b(P2.a_2 reader) throws IOException {
        return this.delegate.b(reader);
    }

    @Override
    public void d(P2.c_2 writer, Object value) throws IOException {
        u_2 chosen = this.delegate;
        Type runtimeType = getRuntimeType(this.type, value);
        if (runtimeType != this.type) {
            chosen = this.gson.j(TypeToken.get(runtimeType));
            // A reflective adapter for the runtime class loses to the declared adapter unless the
            // declared one also resolves to reflective.
            if (chosen instanceof ObjectAdapters.ReflectiveAdapter && !isReflectiveAdapter(this.delegate)) {
                chosen = this.delegate;
            }
        }

        chosen.d(writer, value);
    }
}
