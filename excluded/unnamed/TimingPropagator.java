/*
 * Computes bounds on start times by walking rf0 edges recursively: earliestStart keeps the minimum
 * and latestStart the maximum of the offsets reached. Each linked rf0 on another node adds its f
 * to the offset, and a z21 node ends the walk at the current offset. When the edge is its node's
 * end edge (or start edge, for the latest bound), the walk crosses the node by its j() duration to
 * the opposite edge.
 */
package unnamed;

import java.util.ArrayList;

public final class TimingPropagator {
    public oo3 root;
    public ArrayList nodes;
    
    public static long earliestStart(rf0 edge, long offset) {
        final oo3 node1 = edge.d;
        final ArrayList elements = edge.k;
        if (node1 instanceof z21) {
            return offset;
        }
        int size = elements.size();
        long min = offset;
        
        for (int i = 0; i < size; i++) {
            of0 element = (of0) elements.get(i);
            if (element instanceof rf0) {
                rf0 target = (rf0) element;
                if (target.d != node1) {
                    min = Math.min(min, earliestStart(target, target.f + offset));
                }
            }
        }
        rf0 end = node1.i;
        rf0 start = node1.h;
        // Only the end edge crosses the node. With offset 100, j() 30 and start.f 5, the
        // candidates are earliestStart(start, 70) and 65.
        if (edge != end) return min;
        
        long l = offset - node1.j();
        long ep = Math.min(min, earliestStart(start, l));
        long eos = Math.min(ep, l - start.f);
        return eos;
    }
    
    public static long latestStart(rf0 edge, long offset) {
        final oo3 node1 = edge.d;
        final ArrayList elements = edge.k;
        if (node1 instanceof z21) {
            return offset;
        }
        int size = elements.size();
        long max = offset;
        
        for (int i = 0; i < size; i++) {
            of0 element = (of0) elements.get(i);
            if (element instanceof rf0) {
                rf0 target = (rf0) element;
                if (target.d != node1) {
                    max = Math.max(max, latestStart(target, target.f + offset));
                }
            }
        }
        
        rf0 start = node1.h;
        rf0 end = node1.i;
        if (edge != start) return max;
        
        long l = node1.j() + offset;
        long ep = Math.max(max, latestStart(end, l));
        long eos = Math.max(ep, l - end.f);
        return eos;
    }
}
