/*
 * Zero-argument function object that returns the application's task-service interactor when
 * invoked; ModularActivity's lazy calls it once and caches the result.
 */
package ru.garrimex.guitarsongs.activities;

import ru.garrimex.guitarsongs.GsApplication;

import kotlin.jvm.functions.Function0;
import unnamed.Lambda;
import unnamed.SongTaskService;

final class TaskServiceInteractorFactory extends Lambda implements Function0<SongTaskService> {
    public static final TaskServiceInteractorFactory INSTANCE = new TaskServiceInteractorFactory();

    TaskServiceInteractorFactory() {
        super(0);
    }

    @Override
    public final SongTaskService invoke() {
        return GsApplication.Companion.getInstance().getTaskServiceInteractor();
    }
}
