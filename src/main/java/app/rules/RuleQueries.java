/*
 * Holds two SQL strings that left-join PackageRuleTable rows (alias a) to RulesTable rows (alias
 * b) on matching pkg, rt and s. They keep only a rows whose rt is 10, 14, 15 or 11 and whose s is
 * 1, and sort by package. Because the join is outer, a package row with no matching rule still
 * comes back once, with the b columns null.
 */
package app.rules;

import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;

public class RuleQueries {

    /**
     * Column order fixes the cursor indexes readers use: pkg 0 through d 7, then c1 8, z5 9, rt
     * 10, iTxt 11 and cId 12.
     */
    static final String QUERY_ALL_RULES = "select  a." + PackageRuleTable.pkg.name()
            + ", a." + PackageRuleTable.h.name()
            + ", a." + PackageRuleTable.vc.name()
            + ", a." + PackageRuleTable.vn.name()
            + ", b." + RulesTable.ad.name()
            + ", b." + RulesTable.ak.name()
            + ", b." + RulesTable.at.name()
            + ", b." + RulesTable.d.name()
            + ", a." + PackageRuleTable.c1.name()
            + ", a." + PackageRuleTable.z5.name()
            + ", a." + PackageRuleTable.rt.name()
            + ", b." + RulesTable.iTxt.name()
            + ", b." + RulesTable.cId.name()
            + " from " + PackageRuleTable.tableName() + " as a left outer join " + RulesTable.tableName()
            + " as b on " +
            " a.pkg = b.pkg" +
            " " +
            " AND a.rt = b.rt" +
            " " +
            " AND a.s = b.s" +
            " " +
            " WHERE " +
            " a." + PackageRuleTable.rt.name() + " in(10,14,15,11)" + " " +
            " AND a." + PackageRuleTable.s.name() + " = 1" +
            " order by a.pkg asc";

    /**
     * Same join narrowed to one package bound to the ? placeholder; it omits z5, so rt moves to
     * index 9, iTxt to 10 and cId to 11.
     */
    static final String QUERY_PKG_RULES = "select  a." + PackageRuleTable.pkg.name()
            + ", a." + PackageRuleTable.h.name()
            + ", a." + PackageRuleTable.vc.name()
            + ", a." + PackageRuleTable.vn.name()
            + ", b." + RulesTable.ad.name()
            + ", b." + RulesTable.ak.name()
            + ", b." + RulesTable.at.name()
            + ", b." + RulesTable.d.name()
            + ", a." + PackageRuleTable.c1.name()
            + ", a." + PackageRuleTable.rt.name()
            + ", b." + RulesTable.iTxt.name()
            + ", b." + RulesTable.cId.name()
            + " from " + PackageRuleTable.tableName() + " as a left outer join " + RulesTable.tableName()
            + " as b on " +
            " a.pkg = b.pkg" +
            " " +
            " AND a.rt = b.rt" +
            " " +
            " AND a.s = b.s" +
            " " +
            " WHERE " +
            " a." + PackageRuleTable.pkg.name() + " = ?" +
            " AND a." + PackageRuleTable.rt.name() + " in(10,14,15,11)" + " " +
            " AND a." + PackageRuleTable.s.name() + " = 1" +
            " order by a.pkg asc";

}
