/*
 * Global registry that maps exact runtime classes to handlers. dispatch looks up only the object's
 * own class, so a subclass does not match its superclass's entry, and objects of unregistered
 * classes are ignored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TypeDispatcher {
    public static Map<Class<?>, Handler> handlers = new HashMap<Class<?>, Handler>();

    public static void dispatch(Object object, String string) {
        Class<?> class_ = object.getClass();
        if (handlers.containsKey(class_)) {
            handlers.get(class_).handle(object, string);
        }
    }

    public interface Handler {
        public void handle(Object target, String value);
    }

}
