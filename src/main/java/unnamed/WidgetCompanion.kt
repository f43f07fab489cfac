package unnamed

/** Widget's companion; none of its members is called. */
class WidgetCompanion
