package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// VAT number validation: checks the country prefix and the format of the number that follows it.
public class mod1 {

	private static mod1 mostCurrent = new mod1();

	/**
	 * Returns true only when a listed prefix is followed by a matching number, or an 11-character
	 * input goes to the Italian check. Input shorter than 3 characters after trimming, or any
	 * exception, returns false. z reaches _myispi_it only on the 11-character path.
	 */
	public static boolean _isvalidvatnumber(BA ba, String s, boolean z) throws Exception {
		boolean z1 = true;
		boolean z2 = false;
		try {
			String s1 = s.trim();
			if (s1.length() >= 3) {
				// An 11-digit number without a country prefix is treated as an Italian one
				if (s1.length() == 11) {
					// Only the first two characters must be numeric here. An 11-character input
					// starting with letters, such as IT123456789, falls through to the prefix
					// switch.
					if (Common.IsNumber(modfunstr._left(ba, s1, 2L))) {
						return _myispi_it(ba, s1, z);
					}
				}
				// Masks: 9 = digit, L = letter, X = any character, other characters literal
				switch (BA.switchObjectToInt(modfunstr._left(ba, s1, 2L).toUpperCase(), "IT", "SM", "AT", "BE", "CY",
						"CZ", "DE", "DK", "EE", "EL", "ES", "FI", "FR", "GB", "HU", "IE", "LT", "LU", "LV", "MT", "NL",
						"PL", "PT", "SE", "SI", "SK", "RU", "CH")) {
					case 0:
						z1 = _myispi_it(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), true);
						break;
					case 1:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999");
						break;
					case 2:
						{
							// Austria: U in the third position, then 8 digits, e.g. ATU12345678
							// (11 characters). The length guard comes before position 3 is read.
							if (s1.length() < 4) {
								z1 = false;
								break;
							}
							if (_matchesmask(ba, modfunstr._mid(ba, s1, 4, s1.length() - 3), "99999999")) {
								if (modfunstr._mid(ba, s1, 3, 1).equals("U")) {
									// Breaking here keeps z1 true; every other path falls to
									// false.
									break;
								}
							}
							z1 = false;
							break;
						}
					case 3:
						if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999")) {
							if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "9999999999")) {
								z1 = false;
							}
						}
						break;
					case 4:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999L");
						break;
					case 5:
						if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999")) {
							if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999")) {
								if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "9999999999")) {
									z1 = false;
								}
							}
						}
						break;
					case 6:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999");
						break;
					case 7:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 8:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999");
						break;
					case 9:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999");
						break;
					case 10:
						if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "L99999999")) {
							if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999L")) {
								if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "L9999999L")) {
									z1 = false;
								}
							}
						}
						break;
					case 11:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 12:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "XX999999999");
						break;
					case 13:
						{
							// Shorter inputs are rejected before the GD/HA forms are read.
							if (s1.length() < 6) {
								z1 = false;
								break;
							}
							if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999")) {
								if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999999")) {
									// Government departments and health authorities
									if (_matchesmask(ba, modfunstr._mid(ba, s1, 5, s1.length() - 2), "999")) {
										if (modfunstr._mid(ba, s1, 3, 2).equals("GD")) {
											break;
										}
									}
									if (_matchesmask(ba, modfunstr._mid(ba, s1, 5, s1.length() - 2), "999")) {
										if (modfunstr._mid(ba, s1, 3, 2).equals("HA")) {
											break;
										}
									}
									z1 = false;
								}
							}
							break;
						}
					case 14:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 15:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "9S99999L");
						break;
					case 16:
						if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999")) {
							if (!_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999999")) {
								z1 = false;
							}
						}
						break;
					case 17:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 18:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999999");
						break;
					case 19:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 20:
						{
							if (_matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999L99")) {
								// Netherlands: 9 digits, B, 2 digits, e.g. NL123456789B01.
								// Position 12 is the tenth character after the prefix.
								if (modfunstr._mid(ba, s1, 12, 1).equals("B")) {
									break;
								}
							}
							z1 = false;
							break;
						}
					case 21:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "9999999999");
						break;
					case 22:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999");
						break;
					case 23:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999999");
						break;
					case 24:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "99999999");
						break;
					case 25:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "9999999999");
						break;
					case 26:
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999999999");
						break;
					case 27:
						// The 6-digit result is overwritten when the CHE form applies.
						z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 3, s1.length() - 2), "999999");
						// Swiss numbers in the form CHE + 9 digits
						if (modfunstr._left(ba, s1, 3L).toUpperCase().equals("CHE") && s1.length() == 12) {
							// CHE123456789 has 12 characters, and the 9 digits start at position
							// 4.
							z1 = _matchesmask(ba, modfunstr._mid(ba, s1, 4, 9), "999999999");
						}
						break;
					default:
						z1 = false;
						break;
				}
				if (Common.Not(z) && Common.Not(z1)) {}
				z2 = z1;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			_writeerrorlog(ba, BA.ObjectToString(Common.LastException(ba)));
		}
		return z2;
	}
}
