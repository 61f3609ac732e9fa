/*
 * Zero-argument function object that, each time it is invoked, fetches the billing interactor from
 * the application singleton; ModularActivity passes its shared INSTANCE to a Kotlin lazy, so the
 * lookup runs once, on first use.
 */
package ru.garrimex.guitarsongs.activities;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.BillingInteractor;
import kotlin.jvm.functions.Function0;
import unnamed.Lambda;

final class BillingInteractorFactory extends Lambda implements Function0<BillingInteractor> {
    public static final BillingInteractorFactory INSTANCE = new BillingInteractorFactory();

    BillingInteractorFactory() {
        super(0);
    }

    @Override
    public final BillingInteractor invoke() {
        return GsApplication.Companion.getInstance().getBillingInteractor();
    }
}
