/*
 * Exercises the web and customer-app commands on table state: the room and table list, table codes
 * and covers, the item list and totals, and bill requests. room supplies the version kept in ver,
 * which lista and other commands must carry. order(6, 60) seeds table 6 with two rows worth 10.
 * The steps build on each other: getcodtavoli reads back the code from setcodtavoli and the covers
 * from setcoperti, and the bill request changes table 6's line in the final list.
 */
package melroNo.ital;

import static melroNo.ital.HttpTablesTest.order;
import static melroNo.ital.HttpTablesTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Table state for the web or customer app, and bill requests. */
@RunWith(RobolectricTestRunner.class)
public class HttpTableStatusTest {
	/**
	 * Version returned by room. A request with any other version is answered "Errore Versione
	 * Programma".
	 */
	String ver;

	@Before
	public void start() throws Exception {
		ver = HttpTablesTest.room();
	}

	@Test
	public void webAppReadsTablesAndAsksForTheBill() throws Exception {
		order(6, 60);
		String list = HttpHandheldTest.get("lista_x_" + ver);
		// After the 20-character header, the room line comes first, then one line per table.
		assertTrue(list, list.substring(20).startsWith("SALA,Sala Tavoli 1\n5,4,"));
		assertTrue(list, list.contains("\n6,5,") && list.contains("(Cop.1)"));
		assertEquals("Errore Versione Programma", HttpHandheldTest.get("lista_x_0"));

		assertEquals("Errore : Il tavolo 999 non \u00e8 stato trovato", HttpHandheldTest.get("getcodtavoli_x_999"));
		assertEquals("OK", HttpHandheldTest.get("setcodtavoli_x_6_abc"));
		// A second code is refused while one is set. Prefixing it with "ReseT" replaces it.
		assertEquals("Errore", HttpHandheldTest.get("setcodtavoli_x_6_xyz"));
		assertEquals("OK", HttpHandheldTest.get("setcodtavoli_x_6_ReseTxyz"));
		assertEquals("OK", HttpHandheldTest.get("setcoperti_x_6_3"));
		// The reply is "OK", then the code, an underscore and the cover count set just before.
		assertEquals("OKxyz_3", HttpHandheldTest.get("getcodtavoli_x_6_1"));

		assertEquals("2 X Pizza\n1 X Coperto\nCHIUDI  -->    \n", HttpHandheldTest.get("GetArticoli_x_6"));
		assertEquals("", HttpHandheldTest.get("GetArticoli_x_5"));
		// Ordered 10.00 for 1 cover is 10.00 each; the two times come from the order's timein and
		// timelast.
		assertEquals("Ordinato \u20ac 10.00;Coperti 1;A testa \u20ac 10.00;Ingresso:20:15;Ultimo Ordine:20:30;", HttpHandheldTest.get("GetTotali_6"));

		assertEquals("Ok", HttpHandheldTest.get("conto_6"));
		assertEquals("1", q("select ricconto from tavoli where tavolo = 6"));
		// conto2 also sets ricconto on table 5, which has no order.
		assertEquals("Ok", HttpHandheldTest.get("conto2_5_2"));
		assertEquals("1", q("select ricconto from tavoli where tavolo = 5"));
		// The second field of table 6's line changes from 5 to 6 after its bill request.
		assertTrue(HttpHandheldTest.get("lista_x_" + ver).contains("\n6,6,"));
	}
}
