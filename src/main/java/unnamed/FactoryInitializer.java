/*
 * Stateless zero-argument function used as the initializer of CoreModule's lazy ComponentConfig;
 * each invoke builds a new ComponentConfig.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class FactoryInitializer extends Lambda implements Function0<ComponentConfig> {
    public static final FactoryInitializer INSTANCE = new FactoryInitializer();

    FactoryInitializer() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final ComponentConfig invoke() {
        return new ComponentConfig();
    }
}
