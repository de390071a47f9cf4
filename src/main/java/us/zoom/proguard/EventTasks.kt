package us.zoom.proguard

/** A screen part that queued UI tasks run against. */
interface UiElement

/** The same thing under the name the billing pages use. */
typealias UiContext = UiElement

/** A screen that registers its named event tasks (see EventTaskManager.addTask) when it is created. */
interface EventTaskRegistrar {
    fun registerEventTasks()
}

/** A screen that loads its data once, the first time it is shown. */
interface LazyLoadable {
    fun lazyLoadData()
}

/** A UI task queued until its screen can run it; run gets the screen it ran on. */
abstract class EventTask(tag: String) {
    val taskName: String = tag

    abstract fun run(target: UiElement)
}

/** Runs pushed tasks on its element while it is active, and keeps them until then otherwise. */
class EventTaskManager(private val element: UiElement) {
    private val pending = ArrayList<EventTask>()
    private val named = HashMap<String, EventTask>()
    private var active = false

    /** Registers the task that runs when the named event fires. */
    fun addTask(event: String, task: EventTask) {
        named[event] = task
    }

    /** Fires a named event: its task runs now, or once the element is active again. */
    fun fire(event: String) {
        named[event]?.let { push(it) }
    }

    fun push(task: EventTask) {
        if (active) task.run(element) else pending.add(task)
    }

    fun setActive(on: Boolean) {
        active = on
        if (on) {
            val tasks = ArrayList(pending)
            pending.clear()
            tasks.forEach { it.run(element) }
        }
    }
}
