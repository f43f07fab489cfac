/*
 * Runs one of many coroutine bodies over the captured object, with caseId choosing the body, as a
 * resumable state machine. invoke casts the argument for the selected case, n copies the lambda
 * with a new completion, and r runs the body on that copy. The suspending cases share one resumed
 * flag as their only state, and the value they return is Unit, COROUTINE_SUSPENDED or a forwarded
 * result. The bodies cover settings data-store updates, a pager scroll animation, opening the
 * current image, filling an album spinner, enabling RescheduleReceiver, a wallpaper update and
 * several delegated suspend calls.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperWorker
import de.prinomex.wallpaperChanger.widget.OpenCurrentImage
import de.prinomex.wallpaperChanger.widget.Shortcut

/**
 * Several suspend lambdas merged into one class; [caseId] selects the body and
 * [captured] holds the object the selected lambda works on.
 */
class SuspendCaseLambda(
    @JvmField val captured: Any?,
    completion: Continuation?,
    @JvmField val caseId: Byte,
) : a33(2, completion), Function2 {
    // Set once the lambda has suspended; case 17 keeps its Boolean argument here instead.
    @JvmField
    var resumed = false

    /**
     * The argument type depends on the case: a FlowCollector for case 2, a Boolean for case 17 and
     * a CoroutineScope for the rest. Only case 17 keeps it, through n.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val unit = Unit
        when (caseId.toInt()) {
            2 -> {
                val collector = value as FlowCollector
                return (n(continuation as Continuation, collector) as SuspendCaseLambda).r(unit)
            }
            17 -> {
                val enabled = value as Boolean
                (n(continuation as Continuation, enabled) as SuspendCaseLambda).r(unit)
                return unit
            }
            else -> {
                val scope = value as CoroutineScope
                return (n(continuation as Continuation, scope) as SuspendCaseLambda).r(unit)
            }
        }
    }

    /**
     * Ids 0 to 16 are copied as they are, and every other id except 17 becomes 18, which r handles
     * in its else branch.
     */
    override fun n(completion: Continuation?, value: Any?): Continuation {
        when (caseId.toInt()) {
            17 -> {
                val lambda = SuspendCaseLambda(captured, completion, 17.toByte())
                // The Boolean argument is stored in resumed, where case 17 of r reads it.
                lambda.resumed = value as Boolean
                return lambda
            }
            in 0..16 -> return SuspendCaseLambda(captured, completion, caseId)
            else -> return SuspendCaseLambda(captured, completion, 18.toByte())
        }
    }

    /**
     * For the suspending cases, the first call sees resumed false, starts the work and returns
     * COROUTINE_SUSPENDED if the callee suspended; the resumed call only checks result through
     * ResultKt.throwOnFailure.
     */
    override fun r(result: Any?): Any? {
        // This variable is the return value: Unit on completion, COROUTINE_SUSPENDED while
        // waiting, or null after the uv1.o call.
        var unit: Any? = Unit
        var suspended: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        val captured = this.captured
        // Only case 14 assigns this; it stays null in every other case.
        var selection: ei? = null
        when (caseId.toInt()) {
            0 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Case 0 needs captured to be a SettingsHolder and runs jg1.d on its
                    // repository's dataStore with a DataStoreUpdateLambda.
                    val repository = (captured as SettingsHolder).settingsRepository
                    this.resumed = true
                    val outcome = jg1.d(repository.dataStore, DataStoreUpdateLambda(2, null, 3.toByte()), this)
                    // Results that are not suspensions collapse to Unit, so the case finishes with
                    // Unit whatever jg1.d returned.
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            1 -> {
                val pager = captured as ez
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // When pager.w is set, pager.v.g(1) runs before the scroll target is computed.
                    if (pager.w) {
                        pager.v.g(1)
                    }
                    val state = pager.v
                    val spec = pager.y
                    this.resumed = true
                    // The target is state.h(state.d) when state.a.b() returns 0, and
                    // state.h(state.e) for any other value.
                    val target = state.h(if (state.a.b() == 0) state.d else state.e)
                    val mutex = state.g
                    val scroll = AnimateScrollLambda(state, target, spec, null, 1.toByte())
                    // The AnimateScrollLambda is wrapped by i11 with lv1.PreventUserInput and
                    // state.g, and the result is awaited through zp1.s.
                    val outcome = zp1.s(i11(lv1.PreventUserInput, mutex, scroll, null), this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            2 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val store = captured as hc0
                    this.resumed = true
                    // Case 2 awaits store.f and ignores the FlowCollector passed to invoke.
                    if (store.f(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            3 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Each run makes three new vf2 objects and shares them with the
                    // StateCollector, so state does not carry over between runs.
                    val first = vf2()
                    val second = vf2()
                    val third = vf2()
                    val owner = captured as wc0
                    val flow = owner.t.a
                    val collector = StateCollector(first, second, third, owner, 2.toByte())
                    this.resumed = true
                    flow.a(collector, this)
                    unit = suspended
                }
                return unit
            }
            4 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as y4
                    this.resumed = true
                    // Calls owner.a with iy1.f and returns Unit once it completes.
                    val outcome = owner.a(iy1.f, this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            5 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as xu0
                    this.resumed = true
                    // Calls mo1.p with the owner and a null second argument.
                    if (mo1.p(owner, null, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            6 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as k91
                    this.resumed = true
                    if (owner.b(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            7 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val animatable = (captured as w61).h as sh
                    val start: Float = 0.0f
                    val spec = h7.Q(0.0f, 400.0f, 0.5f, 1)
                    this.resumed = true
                    // Animates the animatable starting from 0.0f, with the spec from h7.Q, the
                    // flag true and an AnimationFrameLambda(5) callback.
                    if (aq1.d(animatable, start, spec, true, AnimationFrameLambda(5.toByte()), this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            8 -> {
                val resumed = this.resumed
                var outcome: Any?
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                        // Unlike most cases, case 8 returns the value produced by zp1.s rather
                        // than Unit.
                        outcome = result
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = (captured as nt1).g
                    this.resumed = true
                    outcome = zp1.s(SuspendBlockLambda(owner, null, 29.toByte()), this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            9 -> {
                val image = captured as OpenCurrentImage
                val resumed = this.resumed
                val path: Any?
                if (resumed) {
                    if (!resumed) {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    path = result
                } else {
                    ResultKt.throwOnFailure(result)
                    val currentImage = image.settingsRepository.currentImage
                    this.resumed = true
                    // qt.q reads the current image path from the settings repository; the value is
                    // cast to String? below.
                    path = qt.q(currentImage, this)
                    if (path === suspended) {
                        return suspended
                    }
                }
                val imagePath = path as String?
                if (imagePath != null && imagePath.length != 0) {
                    try {
                        image.startActivity(
                            Intent("android.intent.action.VIEW")
                                .setDataAndType(bs1.s(image, imagePath), "image/*").addFlags(268468291)
                        )
                    } catch (e: Exception) {
                        // Any Exception from building or starting the intent becomes the
                        // error_activity_found toast instead of propagating.
                        Toast.makeText(image, R.string.error_activity_found, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(image, R.string.no_image_set, Toast.LENGTH_SHORT).show()
                }
                // The activity is finished after every outcome that gets past the result check:
                // launched, failed or empty path.
                image.finish()
                return unit
            }
            10 -> {
                val resumed = this.resumed
                var outcome: Any?
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                        outcome = result
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val deferred = captured as s10
                    this.resumed = true
                    // Case 10 returns the awaited value of deferred.h0 on both the direct and the
                    // resumed path.
                    outcome = deferred.h0(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            11 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val repository = (captured as SettingsAccess).settingsRepository
                    this.resumed = true
                    // Same pattern as case 0, but it runs a DataStoreEditLambda on a
                    // SettingsAccess repository.
                    val outcome = jg1.d(repository.dataStore, DataStoreEditLambda(1, null, 3.toByte()), this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            12 -> {
                val shortcut = captured as Shortcut
                val resumed = this.resumed
                val albums: Any?
                if (resumed) {
                    if (!resumed) {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    albums = result
                } else {
                    ResultKt.throwOnFailure(result)
                    val all = shortcut.albumDao.getAll()
                    this.resumed = true
                    // qt.q resolves the album list from albumDao.getAll(); on resumption the list
                    // arrives in result.
                    albums = qt.q(all, this)
                    if (albums === suspended) {
                        return suspended
                    }
                }
                // Names are taken from the sorted list in the same order, so spinner position i
                // matches list element i, which ShortcutClickListener also receives.
                val list = CollectionsKt.sortedWith(albums as Iterable<Any?>, SortComparator(18.toByte()))
                val spinner = shortcut.findViewById<Spinner>(R.id.album)
                // Capacity comes from collectionSizeOrDefault with a fallback of 10.
                val names = ArrayList<Any?>(CollectionsKt.collectionSizeOrDefault(list, 10))
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    names.add((iterator.next() as Album).name)
                }
                spinner.adapter = ArrayAdapter(shortcut, android.R.layout.simple_spinner_dropdown_item, names)
                shortcut.findViewById<View>(R.id.create).setOnClickListener(ShortcutClickListener(shortcut, list))
                return unit
            }
            13 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as ga0
                    this.resumed = true
                    // Runs a ScopeSuspendLambda(5) on the ga0 through zp1.s and returns Unit when
                    // done.
                    val outcome = zp1.s(ScopeSuspendLambda(owner, null, 5.toByte()), this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            14 -> {
                val manager = captured as e83
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // The edit runs only when p93.c(manager.l().b) is false and manager.h() is
                    // true. selection is taken from kq1.j before the text is rebuilt.
                    if (!p93.c(manager.l().b) && manager.h()) {
                        selection = kq1.j(manager.l())
                        val before = kq1.l(manager.l(), manager.l().a.g.length)
                        val after = kq1.k(manager.l(), manager.l().a.g.length)
                        // The new text joins the kq1.l part and the kq1.k part, both read with the
                        // current text length, and the range is collapsed to p93.f of the old
                        // range.
                        val builder = ci(before)
                        builder.a(after)
                        val text = builder.b()
                        val cursor = p93.f(manager.l().b)
                        val newValue = e83.b(text, km1.a(cursor, cursor))
                        // The new value is pushed through manager.c.h, then manager.r(n21.None)
                        // runs and manager.a.e is set.
                        manager.c.h(newValue)
                        manager.r(n21.None)
                        manager.a.e = true
                    }
                    // The clipboard step needs both a computed selection and a non-null manager.g;
                    // otherwise the case returns Unit.
                    if (selection != null) {
                        val clipboard = manager.g
                        if (clipboard != null) {
                            val clip = qc0.I(selection)
                            this.resumed = true
                            (clipboard as ta).a(clip)
                            if (unit === suspended) {
                                unit = suspended
                            }
                        }
                    }
                }
                return unit
            }
            15 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as Function1
                    this.resumed = true
                    // Invokes the captured Function1 through h with this lambda as its
                    // continuation.
                    if (owner.h(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            16 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val owner = captured as we3
                    this.resumed = true
                    // Awaits owner.f and returns Unit on completion.
                    if (owner.f(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            17 -> {
                // Case 17 never suspends, so it only checks the result and runs a32.a once with
                // the stored flag.
                ResultKt.throwOnFailure(result)
                val enabled = this.resumed
                // Passes the Context, the RescheduleReceiver class and the Boolean from invoke to
                // a32.a.
                a32.a(captured as Context, RescheduleReceiver::class.java, enabled)
                return unit
            }
            else -> {
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val repository = (captured as WallpaperWorker).wallpaperRepository
                    this.resumed = true
                    // Runs updateWallpaper(false) on the worker's repository; a suspension returns
                    // COROUTINE_SUSPENDED and resumes in the branch above.
                    if (repository.updateWallpaper(false, this) === suspended) {
                        return suspended
                    }
                }
                // After the update, both the direct and the resumed path return hj1(fb0.b) instead
                // of Unit.
                suspended = hj1(fb0.b)
                return suspended
            }
        }
    }
}
