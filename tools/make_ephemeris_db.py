#!/usr/bin/python3
"""Builds src/main/assets/ephemerisDB, the table that findep reads.

One row a day from 2000-01-01 to 2050-12-31: day, month and year as the spinners show them,
then the positions: the date as YYYYMMDD and a space, then for the Sun, Moon, Mercury, Venus,
Mars, Jupiter, Saturn, Uranus, Neptune, Pluto and the mean lunar node 7 characters each:
degrees within the sign (2 digits), the sign's code, minutes (2 digits, cut) and a space.
Positions are apparent geocentric ecliptic longitudes of date at 00:00 GMT, from Debian's
python3-ephem. Run from the project's root: /usr/bin/python3 tools/make_ephemeris_db.py
"""
import datetime
import os
import sqlite3

import ephem

SIGNS = ["AR", "TA", "GE", "CN", "LE", "VI", "LI", "SC", "SG", "CP", "AQ", "PI"]
BODIES = [ephem.Sun, ephem.Moon, ephem.Mercury, ephem.Venus, ephem.Mars, ephem.Jupiter,
          ephem.Saturn, ephem.Uranus, ephem.Neptune, ephem.Pluto]
PATH = "src/main/assets/ephemerisDB"


def position(lon):
    """Seven characters for a longitude in degrees: 24SG31 and a space."""
    lon %= 360.0
    sign, within = divmod(lon, 30.0)
    deg = int(within)
    minutes = int((within - deg) * 60)
    return "%02d%s%02d " % (deg, SIGNS[int(sign)], minutes)


def positions(day):
    date = ephem.Date(day.strftime("%Y/%m/%d 00:00:00"))
    text = day.strftime("%Y%m%d ")
    for body_class in BODIES:
        body = body_class(date)
        equatorial = ephem.Equatorial(body.g_ra, body.g_dec, epoch=date)
        text += position(ephem.degrees(ephem.Ecliptic(equatorial, epoch=date).lon) * 180 / ephem.pi)
    centuries = (ephem.julian_date(date) - 2451545.0) / 36525
    return text + position(125.04452 - 1934.136261 * centuries)


def main():
    if os.path.exists(PATH):
        os.remove(PATH)
    db = sqlite3.connect(PATH)
    db.execute("CREATE TABLE ephemeris (day TEXT, month TEXT, year TEXT, ep TEXT)")
    day = datetime.date(2000, 1, 1)
    while day.year <= 2050:
        db.execute("INSERT INTO ephemeris VALUES (?, ?, ?, ?)",
                   (str(day.day), str(day.month), str(day.year), positions(day)))
        day += datetime.timedelta(days=1)
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
