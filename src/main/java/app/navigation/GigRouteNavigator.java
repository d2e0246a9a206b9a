/*
 * Turns an integer id into a route string and passes it to the wrapped ArticleNavLambda, with
 * routeType, fixed at construction, choosing the route form. Several codes share a prefix: 0, 7
 * and any unlisted value give "gig_detail/"; 1 and 4 give "gig_skill_institution/"; 2, 3 and 5
 * give "gig_skill_class/"; and 6 gives "announcement_detail/".
 */
package app.navigation;

public final class GigRouteNavigator implements kotlin.jvm.functions.Function1 {

    /**
     * Fixed per instance, so one navigator always builds the same kind of route.
     */
    public final int routeType;

    public final ArticleNavLambda navigate;

    public GigRouteNavigator(ArticleNavLambda navigate, int routeType) {
        this.routeType = routeType;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke(Object jobId) {
        int routeType = this.routeType;
        // The argument must be an Integer. A null throws NullPointerException on unboxing and any
        // other type throws ClassCastException, both before any navigation happens.
        int id = (Integer) jobId;
        // routeType picks the route the id is appended to
        switch (routeType) {
            case 0:
                {
                    // For example, id 42 with routeType 0 gives "gig_detail/42".
                    String route = "gig_detail/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    String route = "gig_skill_institution/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    String route = "gig_skill_class/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    String route = "gig_skill_class/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    String route = "gig_skill_institution/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    String route = "gig_skill_class/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    String route = "announcement_detail/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    String route = "gig_detail/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    // Only code 8 builds its route through Routes.jobDetailRoute instead of a prefix plus
                    // id.
                    String route = Routes.jobDetailRoute(id, null, 6, "gig", false);
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
            // Codes outside 0 to 8, negatives included, fall back to the gig detail route.
            default:
                {
                    String route = "gig_detail/" + id;
                    navigate.invoke(route);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
