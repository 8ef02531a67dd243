// Stand-in for the mixin runtime: nothing is woven; stand-in game methods call here, and the handlers of the
// applied mixins run around their vanilla bodies.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.util.Annotations;

public final class MixinDispatch {
    // A handler of a mixin; point is an injection point ("HEAD", "RETURN") or the field a redirect names.
    private record Handler(String target, String method, String point, boolean cancellable, Method handler, Object mixin) {
        Object call(Object... args) {
            try {
                return handler.invoke(mixin, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private MixinDispatch() {
    }

    public static void apply(Class<?> mixinClass) throws IOException, ReflectiveOperationException {
        ClassNode node = new ClassNode();
        try (InputStream in = mixinClass.getResourceAsStream("/" + mixinClass.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
        Constructor<?> constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Handlers run on one instance of the mixin class, not on the target object as woven Mixin
        // methods do.
        Object mixin = constructor.newInstance();
        for (Type target : targets) {
            for (Method method : mixinClass.getDeclaredMethods()) {
                method.setAccessible(true);
                Inject inject = method.getAnnotation(Inject.class);
                Redirect redirect = method.getAnnotation(Redirect.class);
                // Methods match by name alone, so a method string with a descriptor never matches
                // here, unlike Mixin.
                for (String name : inject != null ? inject.method() : new String[0]) {
                    for (At at : inject.at()) {
                        HANDLERS.add(new Handler(target.getClassName(), name, at.value(), inject.cancellable(), method, mixin));
                    }
                }
                for (String name : redirect != null ? redirect.method() : new String[0]) {
                    HANDLERS.add(new Handler(target.getClassName(), name, redirect.at().target(), false, method, mixin));
                }
            }
        }
    }

    // Runs the HEAD handlers, then the body unless one cancelled, then the RETURN handlers.
    public static <R> R invoke(Class<?> target, String method, Object[] args, Supplier<R> body) {
        // Injection points other than HEAD and RETURN are recorded but never run.
        CallbackInfoReturnable<R> head = inject(target, method, "HEAD", args, null);
        if (head != null) {
            return head.getReturnValue();
        }
        R value = body.get();
        CallbackInfoReturnable<R> ret = inject(target, method, "RETURN", args, value);
        return ret != null ? ret.getReturnValue() : value;
    }

    // Returns the callback of the first handler that cancelled, or null.
    private static <R> CallbackInfoReturnable<R> inject(Class<?> target, String method, String point, Object[] args,
                                                        R value) {
        for (Handler handler : matching(target, method, point)) {
            CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, handler.cancellable(), value);
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = callback;
            handler.call(withCallback);
            if (callback.isCancelled()) {
                return callback;
            }
        }
        return null;
    }

    // Passes the read of a field through the redirect handlers that name it.
    @SuppressWarnings("unchecked")
    public static <V> V readField(Class<?> target, String method, String field, V value) {
        for (Handler handler : matching(target, method, field)) {
            // Each matching redirect runs in turn and the last wins; Mixin allows one redirect per
            // target.
            value = (V) handler.call();
        }
        return value;
    }

    private static List<Handler> matching(Class<?> target, String method, String point) {
        return HANDLERS.stream().filter(handler -> handler.target().equals(target.getName())
                && handler.method().equals(method) && handler.point().equals(point)).toList();
    }
}
